// Stand-in for the praise-dialog library's configuration types, which the module implements, and
// its manager, which the library is initialised with and which keeps the market config.
package app.wrapper.ugsdk.praise_dialog_sdk_android

import android.app.Application
import android.content.Context
import org.json.JSONObject

interface IPraiseDialogConfig {
    fun getNetworkConfig(): IPraiseDialogNetwork

    fun getAppConfig(): IPraiseDialogAppConfig

    fun getUIConfig(): IPraiseDialogUIConfig

    fun getLocalConditionConfig(): IPraiseDialogLocalConditionConfig
}

interface IPraiseDialogAppConfig {
    val appId: String?
    val deviceId: String?
    val packageName: String?
    val isDebug: Boolean

    fun onEvent(event: String, jsonObject: JSONObject)

    fun goToFeedback(context: Context, url: String?)

    fun needShowDefaultDialog(): Boolean
}

interface IPraiseDialogNetwork {
    fun executeGet(cmd: Int, param: String): String?

    fun executePost(cmd: Int, param: String, headers: MutableMap<String, String>): String?

    fun getErrorCode(throwable: Throwable): Int
}

interface IPraiseDialogUIConfig {
    val mainBackgroundResId: Int
    val mainTitleString: String?
    val mainTitleStrColor: String?
    val mainTitleStrSize: Int
    val secondTitleString: String?
    val secondTitleStrColor: String?
    val secondTitleStrSize: Int
    val middleImageResId: Int
    val middleImageStyle2ResId: Int
    val middleImageStyle3ResId: Int
    val positiveBtnText: String?
    val positiveBtnTextColor: String?
    val positiveBtnResId: Int
    val positiveBtnTextSize: Int
    val negativeBtnText: String?
    val negativeBtnTextColor: String?
    val negativeBtnTextSize: Int
    val negativeBtnResId: Int
}

interface IPraiseDialogLocalConditionConfig {
    val isLocalConditionEnabled: Boolean
    val isLocalConditionSatisfied: Boolean
}

object PraiseDialogManager {
    var config: IPraiseDialogConfig? = null
        private set

    /** Package of the store app that the praise button opens; empty or null: any store. */
    var marketPackage: String? = null
        private set
    var feedbackUrl: String? = null
        private set

    @JvmStatic
    fun getInstance() = this

    fun init(config: IPraiseDialogConfig, application: Application) {
        this.config = config
    }

    fun setMarketConfig(config: JSONObject) {
        marketPackage = config.optString("market_package")
        feedbackUrl = config.optString("feedback_url")
    }
}
