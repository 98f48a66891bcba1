/*
 * Checks the default prompt against a local server that answers /gsdk/doc/comment per test. One
 * callback records its events in order, so tests can compare whole sequences. show() sets that
 * answer, asks the registered service to show, and returns the latest dialog, or null if none
 * appeared. The tests cover where the title comes from, a refused answer, a failed request, button
 * order, the market check, and closing through dismissRatingView and through module release.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.base.ModuleContext
import app.host.Host
import app.host.ServerStandIn
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The default prompt, its buttons, dismiss and release. */
@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    /**
     * The answer that shows the prompt: code 0, message "success", and the doc text used as the
     * title.
     */
    private val success = """{"code":0,"message":"success","data":{"doc":"Like the game? Rate it!"}}"""
    /**
     * Starts empty in each test, since JUnit builds a new instance for each test method.
     */
    private val events = mutableListOf<String>()
    private val callback = object : IRatingViewCallback {
        override fun onShow() {
            events += "show"
        }

        override fun onDismiss() {
            events += "dismiss"
        }

        override fun onCancelBtnClick() {
            events += "cancel"
        }

        override fun onSubmitBtnClick() {
            events += "submit"
        }
    }
    private lateinit var server: ServerStandIn
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = Host.start(null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    private fun show(answer: String): Dialog? {
        server.answer("/gsdk/doc/comment", answer)
        ModuleManager.getService(IRatingService::class.java)!!.showRatingView(activity, callback)
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.title() = findViewById<TextView>(R.id.dialog_title).text.toString()

    @Test
    fun showsTheServerTextAsTitle() {
        val dialog = show(success)!!
        assertTrue(dialog.isShowing)
        assertEquals("Like the game? Rate it!", dialog.title())
        assertEquals(listOf("show"), events)
    }

    @Test
    fun answerWithAnotherMessageShowsNothing() {
        // Same body but with message "fail": nothing shows and no callback runs.
        assertNull(show("""{"code":0,"message":"fail","data":{"doc":"Like the game? Rate it!"}}"""))
        assertTrue(events.isEmpty())
    }

    @Test
    fun failedRequestShowsTheDefaultTitle() {
        // Closing the server makes the request fail; the prompt still shows, titled with the
        // resource text formatted with an empty argument.
        server.close()
        assertEquals(activity.getString(R.string.gsdk_rating_content, ""), show(success)!!.title())
    }

    @Test
    fun cancelDismissesBeforeNotifying() {
        val dialog = show(success)!!
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        // Dismiss is reported before cancel.
        assertEquals(listOf("show", "dismiss", "cancel"), events)
    }

    @Test
    fun submitOpensTheMarketOnlyWhenAnActivityResolvesIt() {
        show(success)!!.findViewById<View>(R.id.submit).performClick()
        // Submit is reported before dismiss, the reverse of cancel. With no activity that resolves
        // the market uri, no intent is started.
        assertEquals(listOf("show", "submit", "dismiss"), events)
        assertNull(shadowOf(activity).nextStartedActivity)

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        // Registering a store for the exact market uri makes it resolve, so the second submit
        // starts it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(market, store)
        show(success)!!.findViewById<View>(R.id.submit).performClick()
        assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun dismissAndReleaseCloseThePrompt() {
        val dialog = show(success)!!
        ModuleManager.getService(IRatingService::class.java)!!.dismissRatingView()
        assertFalse(dialog.isShowing)

        val next = show(success)!!
        // Module release also closes the open prompt. Each close reports onDismiss, which gives
        // two show and dismiss pairs.
        Lifecycle().onRelease(ModuleContext())
        assertFalse(next.isShowing)
        assertEquals(listOf("show", "dismiss", "show", "dismiss"), events)
    }
}
