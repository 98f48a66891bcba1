/*
 * Walks the rating module through each entry point in one run against a local server, printing
 * callbacks and started intents. The channel rule and the two server answers are set up first so
 * that every section can show. The doc text becomes the default prompt's title, and code 100
 * passes the server check. A store activity is registered so that praise and submit clicks really
 * start the market intent. The sections share one activity and service in order; the last one
 * releases the module and closes the server.
 */
package app.host

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.base.ModuleContext
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rating.Lifecycle
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.impl.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * The start: does the host's part and calls each job once, printing what happened (Logcat goes to
 * stdout). Run with `mvn -B test -Dtest=RatingExample`; the default test run skips it.
 */
@RunWith(RobolectricTestRunner::class)
class RatingExample {
    @Test
    fun run() {
        // Robolectric's log goes to stdout, and the Timber tree forwards Timber calls into that
        // log, so module logging shows in the run.
        ShadowLog.stream = System.out
        Timber.plant(Timber.DebugTree())
        val rule = JSONObject().put("channel", Host.CHANNEL_OP).put("market", "com.android.vending")
        val server = Host.start(JSONObject().put("gsdk_rating_channel", JSONArray().put(rule)))
        server.answer("/gsdk/doc/comment", """{"code":0,"message":"success","data":{"doc":"Having fun? Rate us in the store!"}}""")
        server.answer("/praise/dialog/check", """{"code":100,"message":"success"}""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without an activity that resolves it, the submit button starts nothing (RatingPromptTest
        // checks this), so this exact market uri is made to resolve to a store activity.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(market, store)
        val rating = ModuleManager.getService(IRatingService::class.java)!!
        // nextStartedActivity takes the intent off the queue, so each call prints only what was
        // started since the previous call, or null.
        fun printMarketIntent() = println("market intent: " + shadowOf(activity).nextStartedActivity?.let { "${it.dataString} (package ${it.`package`})" })

        println("== default prompt, then its submit button")
        val callback = object : IRatingViewCallback {
            override fun onShow() = println("callback: onShow")
            override fun onDismiss() = println("callback: onDismiss")
            override fun onCancelBtnClick() = println("callback: onCancelBtnClick")
            override fun onSubmitBtnClick() = println("callback: onSubmitBtnClick")
        }
        rating.showRatingView(activity, callback)
        val prompt = ShadowDialog.getLatestDialog()
        println("prompt title: " + prompt.findViewById<TextView>(R.id.dialog_title).text)
        prompt.findViewById<View>(R.id.submit).performClick()
        printMarketIntent()

        println("== dismiss")
        // The prompt is shown again only to close it through the service, which should make the
        // callback print onDismiss.
        rating.showRatingView(activity, callback)
        rating.dismissRatingView()

        println("== configured prompt with the default dialog, then its praise button")
        // With serverJudge the show waits on /praise/dialog/check, which the code 100 answer above
        // lets through. The title and message are getter names from GameConfig's proxy.
        val config = GameConfig(defaultDialog = true, serverJudge = true)
        rating.showRatingView(activity, config)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("dialog: " + shadowOf(dialog).title + " / " + shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // AlertDialog button clicks reach their listener through a message on the main looper, so
        // the looper is idled before the started intent is read.
        shadowOf(activity.mainLooper).idle()
        printMarketIntent()

        println("== custom UI, then its praise and feedback buttons")
        val customConfig = GameConfig(defaultDialog = false)
        // Set before the show so that the game is told when the module chooses the custom UI over
        // the default dialog.
        rating.setCustomUICallback { println("game: onCustomRatingShow") }
        rating.showRatingView(activity, customConfig)
        // Read only after showRatingView, because the show provides the current dialog's callback;
        // calls on it stand for the game's own buttons.
        val customCallback = CustomDialogManager.getInstance().iPraiseDialogCallback
        customCallback.onDialogShow()
        customCallback.onPraiseBtnClick()
        printMarketIntent()
        customCallback.onFeedbackBtnClick()
        println("feedback urls: " + customConfig.feedbackUrls)

        println("== the host releases the module")
        rating.showRatingView(activity, callback)
        // Released while the prompt shown just above is still open; RatingPromptTest expects this
        // to close it and report onDismiss.
        Lifecycle().onRelease(ModuleContext())
        server.close()
    }
}
