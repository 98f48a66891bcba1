// Stand-in for the praise-dialog library: the server's check, and showing the default dialog or
// handing a dialog handle to the custom UI.
package app.wrapper.ugsdk.praise_dialog_sdk_android

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import org.json.JSONObject
import java.net.URLEncoder

/** Where a dialog handle goes when the game shows its own UI. */
object CustomPraiseDialogManager {
    var listener: CustomPraiseDialogListener? = null
        private set

    fun getInstance() = this

    fun setCustomDialogListener(listener: CustomPraiseDialogListener) {
        this.listener = listener
    }
}

interface CustomPraiseDialogListener {
    fun onCustomDialogShow(praiseDialog: PraiseDialog)
}

/** The answer of the server's check. */
interface ServerJudgeCallback {
    fun onResult(code: Int, message: String?)
}

/** The server's check, and showing. */
object PraiseDialogLauncher {
    private const val CHECK_PATH = "/praise/dialog/check"

    fun getInstance() = this

    fun requestServerJudge(cmd: Int, scene: Int, callback: ServerJudgeCallback) {
        val config = PraiseDialogManager.config ?: return
        val appConfig = config.getAppConfig()
        val network = config.getNetworkConfig()
        try {
            val query = "app_id=" + URLEncoder.encode(appConfig.appId, "UTF-8") + "&device_id=" + URLEncoder.encode(appConfig.deviceId, "UTF-8")
            val answer = JSONObject(network.executePost(cmd, "$CHECK_PATH?$query", HashMap()))
            callback.onResult(answer.optInt("code"), answer.optString("message"))
        } catch (e: Exception) {
            callback.onResult(network.getErrorCode(e), e.message)
        }
    }

    fun show(context: Context, from: String) {
        val config = PraiseDialogManager.config ?: return
        val local = config.getLocalConditionConfig()
        if (local.isLocalConditionEnabled && !local.isLocalConditionSatisfied) {
            return
        }
        val dialog = PraiseDialog(context, config, from)
        if (!config.getAppConfig().needShowDefaultDialog()) {
            CustomPraiseDialogManager.listener?.onCustomDialogShow(dialog)
            return
        }
        val ui = config.getUIConfig()
        AlertDialog.Builder(context)
            .setTitle(ui.mainTitleString)
            .setMessage(ui.secondTitleString)
            .setPositiveButton(ui.positiveBtnText) { _, _ -> dialog.onPraiseBtnClick() }
            .setNegativeButton(ui.negativeBtnText) { _, _ -> dialog.onFeedbackBtnClick() }
            .setOnDismissListener { dialog.onDialogDismiss() }
            .show()
        dialog.onDialogShow()
    }
}

/** A dialog handle: shown, closed, praise, feedback; each raises its event on the app config. */
class PraiseDialog(private val context: Context, private val config: IPraiseDialogConfig, private val from: String) {
    fun onDialogShow() = event("evaluate_pop_show")

    fun onDialogDismiss() = event("evaluate_pop_close")

    fun onPraiseBtnClick() {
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

    fun onFeedbackBtnClick() {
        event("evaluate_pop_bad")
        config.getAppConfig().goToFeedback(context, PraiseDialogManager.feedbackUrl)
    }

    private fun event(name: String) = config.getAppConfig().onEvent(name, JSONObject().put("from", from))
}
