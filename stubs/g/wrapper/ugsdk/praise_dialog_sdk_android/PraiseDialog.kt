// Stand-in for the praise-dialog library (names as the library ships them): initialisation, the
// server's check, and showing the default dialog or handing a dialog handle to the custom UI.
package g.wrapper.ugsdk.praise_dialog_sdk_android

import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogConfig
import app.wrapper.ugsdk.praise_dialog_sdk_android.PraiseDialogManager
import org.json.JSONObject
import java.net.URLEncoder

typealias k = IPraiseDialogConfig

/** Initialisation. */
object q {
    var config: k? = null
        private set

    fun a() = this

    fun a(config: k, application: Application) {
        this.config = config
    }
}

/** Where a dialog handle goes when the game shows its own UI. */
object o {
    var listener: g_2? = null
        private set

    fun a() = this

    fun a(listener: g_2) {
        this.listener = listener
    }
}

interface g_2 {
    fun a(praiseDialog: h)
}

/** The answer of the server's check. */
interface i {
    fun a(code: Int, message: String?)
}

/** The server's check, and showing. */
object p {
    private const val CHECK_PATH = "/praise/dialog/check"

    fun a() = this

    fun a(cmd: Int, scene: Int, callback: i) {
        val config = q.config ?: return
        val appConfig = config.getAppConfig()
        val network = config.getNetworkConfig()
        try {
            val query = "app_id=" + URLEncoder.encode(appConfig.appId, "UTF-8") + "&device_id=" + URLEncoder.encode(appConfig.deviceId, "UTF-8")
            val answer = JSONObject(network.executePost(cmd, "$CHECK_PATH?$query", HashMap()))
            callback.a(answer.optInt("code"), answer.optString("message"))
        } catch (e: Exception) {
            callback.a(network.getErrorCode(e), e.message)
        }
    }

    fun a(context: Context, from: String) {
        val config = q.config ?: return
        val local = config.getLocalConditionConfig()
        if (local.isLocalConditionEnabled && !local.isLocalConditionSatisfied) {
            return
        }
        val dialog = h(context, config, from)
        if (!config.getAppConfig().needShowDefaultDialog()) {
            o.listener?.a(dialog)
            return
        }
        val ui = config.getUIConfig()
        AlertDialog.Builder(context)
            .setTitle(ui.mainTitleString)
            .setMessage(ui.secondTitleString)
            .setPositiveButton(ui.positiveBtnText) { _, _ -> dialog.c() }
            .setNegativeButton(ui.negativeBtnText) { _, _ -> dialog.d() }
            .setOnDismissListener { dialog.b() }
            .show()
        dialog.a()
    }
}

/** A dialog handle: shown, closed, praise, feedback; each raises its event on the app config. */
class h(private val context: Context, private val config: k, private val from: String) {
    fun a() = event("evaluate_pop_show")

    fun b() = event("evaluate_pop_close")

    fun c() {
        event("evaluate_pop_good")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.getAppConfig().packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!PraiseDialogManager.marketPackage.isNullOrEmpty()) {
            intent.setPackage(PraiseDialogManager.marketPackage)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("praise_dialog", "no store app for $intent", e)
        }
    }

    fun d() {
        event("evaluate_pop_bad")
        config.getAppConfig().goToFeedback(context, PraiseDialogManager.feedbackUrl)
    }

    private fun event(name: String) = config.getAppConfig().onEvent(name, JSONObject().put("from", from))
}
