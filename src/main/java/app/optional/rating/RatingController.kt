/*
 * Drives the rating flow. show() replaces any previous dialog, registers the controller as that
 * dialog's callback, and fetches server text before the dialog appears. Every dialog event is
 * forwarded to the caller's callback, and a submit click also opens the app's market page. The
 * activity, callback and dialog are shared state, all replaced on each show().
 */
package app.optional.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.wrapper.baselib.ttnet.Call
import app.wrapper.baselib.ttnet.Callback
import app.wrapper.baselib.ttnet.Response
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.RatingApi
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

internal class RatingController : IRatingViewCallback {
    private val TAG = "gsdk_rating"

    private var callback: IRatingViewCallback? = null
    var dialog: RatingDialog? = null
        private set
    private var activity: Activity? = null

    fun show(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.callback = callback
        // The old dialog's callback is detached before it is dismissed, so its onDismiss does not
        // reach the new caller.
        if (dialog != null) {
            dialog!!.setCallback(null)
            dialog!!.dismiss()
        }
        dialog = RatingDialog(activity)
        dialog!!.setCallback(this)
        // The dialog is not shown here; it appears only from the network callback.
        fetchContent()
    }

    private fun fetchContent() {
        ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(RatingApi::class.java).fetchContents(true)
                .enqueue(object : Callback<RatingResponse> {
                    // On a network failure the dialog still shows, keeping its default title.
                    override fun onFailure(call: Call<RatingResponse>?, t: Throwable?) {
                        dialog?.show()
                    }

                    override fun onResponse(call: Call<RatingResponse>?, response: Response<RatingResponse>?) {
                        // A null response, an unsuccessful HTTP status or a body whose isSuccess
                        // is false returns without ever showing the dialog.
                        if (response == null || !response.isSuccessful() || !response.body().isSuccess) {
                            return
                        }
                        val doc = response.body().data?.doc ?: ""
                        // Only replace the default title when the server sent a text
                        if (!TextUtils.isEmpty(doc)) {
                            dialog?.setTitle(doc)
                        }
                        dialog?.show()
                    }
                })
    }

    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        if (callback != null) {
            callback!!.onShow()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    override fun onCancelBtnClick() {
        Timber.tag(TAG).i("Click Cancel Button")
        if (callback != null) {
            callback!!.onCancelBtnClick()
        }
    }

    /**
     * The caller's callback runs before the market jump, and the dialog dismisses itself only
     * after this returns.
     */
    override fun onSubmitBtnClick() {
        Timber.tag(TAG).i("Click Submit Button")
        if (callback != null) {
            callback!!.onSubmitBtnClick()
        }
        jumpToMarket()
    }

    private fun jumpToMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        // With no activity the id becomes "null", but in that case no activity is started below.
        intent.data = Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)
        val targetPackage = MarketHelper.getMarketPackage()
        // An empty market package leaves the intent implicit, so any handler of the market URI may
        // open it.
        if (!TextUtils.isEmpty(targetPackage)) {
            intent.setPackage(targetPackage)
        }

        val activity = activity
        if (activity != null) {
            // Starting an unresolvable intent would throw ActivityNotFoundException; checking
            // first turns that case into a warning log.
            if (canResolveIntent(activity, intent)) {
                Timber.tag(TAG).i("jump to app market. packageName: $targetPackage")
                activity.startActivity(intent)
            } else {
                Timber.tag(TAG).w("cannot ResolveIntent, so cannot jump to market. packageName: $targetPackage")
            }
        }
    }

    private fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        // Any error from the package manager counts as unresolvable instead of propagating.
        try {
            val lists = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return lists != null && lists.size > 0
        } catch (e: Throwable) {
            Timber.tag(TAG).w("queryIntentActivities has error, error: " + e.message)
            return false
        }
    }
}
