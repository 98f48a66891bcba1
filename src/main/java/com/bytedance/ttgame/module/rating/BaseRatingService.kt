/*
 * Gates and shows an in-app rating prompt. The config-based showRatingView asks the app settings
 * service for a channel rule list and matches it against the SDK channel. checkMarket may then
 * veto. If not, it configures the praise-dialog library, runs the subclass's initMarket and hooks
 * custom-dialog events through CustomDialogManager. The dialog is shown either at once or only
 * after a server judgement. mCustomRatingListener is shared state, set separately and read
 * whenever a custom dialog appears.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.content.Context
import app.optional.rating.RatingController
import app.optional.rating.RatingLogger
import app.optional.rating.SettingsResult
import app.wrapper.ugsdk.praise_dialog_sdk_android.CustomPraiseDialogListener
import app.wrapper.ugsdk.praise_dialog_sdk_android.CustomPraiseDialogManager
import app.wrapper.ugsdk.praise_dialog_sdk_android.PraiseDialog
import app.wrapper.ugsdk.praise_dialog_sdk_android.PraiseDialogLauncher
import app.wrapper.ugsdk.praise_dialog_sdk_android.PraiseDialogManager
import app.wrapper.ugsdk.praise_dialog_sdk_android.ServerJudgeCallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import timber.log.Timber

/**
 * Deprecated entry points go through ratingManager; the config-based showRatingView goes through
 * the settings check and the praise-dialog library instead.
 */
abstract class BaseRatingService: IRatingService {
    private val RATING_TAG = "gsdk_rating"
    private val SETTINGS_ID = "gsdk_rating_channel"
    /**
     * Only a server-judge result code equal to this value lets the dialog show; any other code
     * shows nothing.
     */
    private val DIALOG_ENABLE = 100
    /**
     * The SDK app id, passed to the launcher as the event source on every show.
     */
    private val praiseEventFrom: String
    private val ratingManager: RatingController
    /**
     * Null until setCustomUICallback is called; read at each custom-dialog show, so setting it
     * later still affects later shows.
     */
    private var mCustomRatingListener: ICustomRatingDialog? = null

    /**
     * 230版本后废弃
     */
    @Deprecated("230版本后废弃")
    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        Timber.tag(RATING_TAG).i("showRatingView.")
        ratingManager.show(activity, callback)
    }

    /**
     * 230版本后废弃
     */
    @Deprecated("230版本后废弃")
    override fun dismissRatingView() {
        Timber.tag(RATING_TAG).i("dismissRatingView.")
        ratingManager.dismiss()
    }

    /**
     * 230版本后废弃
     */
    @Deprecated("230版本后废弃")
    fun onRelease() {
        Timber.tag(RATING_TAG).i("onRelease.")
        // Same effect as dismissRatingView; Lifecycle.onRelease calls this when the module is
        // released.
        ratingManager.dismiss()
    }

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        mCustomRatingListener = customRatingDialogListener
    }

    override fun showRatingView(activity: Activity, config: IRatingConfig) {
        // Nothing below runs until settings answer; without a settings service or app settings
        // object the callback never fires and no dialog appears.
        checkSettingsChannel(activity) { allow, marketPackage ->
            if (allow && checkMarket(activity, marketPackage)) {
                // Re-initialised with this config on every call, so the latest config wins.
                PraiseDialogManager.getInstance().init(PraiseDialogConfigImpl(config), activity.application)
                initMarket()
                // Replaces any listener from an earlier call.
                CustomPraiseDialogManager.getInstance().setCustomDialogListener(object : CustomPraiseDialogListener {
                    override fun onCustomDialogShow(praiseDialog: PraiseDialog) {
                        // Each custom-UI event is logged with the default-dialog flag, then
                        // forwarded to the library's dialog object.
                        CustomDialogManager.getInstance()
                            .setIPraiseDialogCallback(object : IRatingDialogCallback{
                                override fun onFeedbackBtnClick() {
                                    RatingLogger.logOperation(config.needShowDefaultDialog(), "feedback")
                                    praiseDialog.onFeedbackBtnClick()
                                }

                                override fun onDialogShow() {
                                    RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogShow")
                                    praiseDialog.onDialogShow()
                                }

                                override fun onDialogDismiss() {
                                    RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogDismiss")
                                    praiseDialog.onDialogDismiss()
                                }

                                override fun onPraiseBtnClick() {
                                    RatingLogger.logOperation(config.needShowDefaultDialog(), "praise")
                                    praiseDialog.onPraiseBtnClick()
                                }

                            })
                        // Runs after the forwarding callback is registered, so a custom UI
                        // reacting here can already report clicks and dismissals.
                        mCustomRatingListener?.onCustomRatingShow()
                    }
                })

                if (config.serverJudge()) {
                    PraiseDialogLauncher.getInstance().requestServerJudge(
                        0,
                        0,
                        object : ServerJudgeCallback {
                            override fun onResult(code: Int, message: String?) {
                                if (code == DIALOG_ENABLE) {
                                    // Uses the activity's base context, unlike the direct path,
                                    // which passes the activity.
                                    PraiseDialogLauncher.getInstance().show(
                                        activity.baseContext,
                                        praiseEventFrom
                                    )
                                }
                            }
                        })
                } else {
                    PraiseDialogLauncher.getInstance().show(activity, praiseEventFrom)
                }
            }
        }
    }

    /**
     * Reports (allow, market package) once per settings response. The first rule whose channel
     * equals the SDK channelOp gives (true, its market); a parsed list with no match gives (false,
     * null). A null response, missing key or unparseable JSON throws, and the catch gives (true,
     * null), so unconfigured rules allow the dialog.
     */
    private fun checkSettingsChannel(context: Context, onResult: (Boolean, String?) -> Unit) {
        var settingsService = ModuleManager.getService(IGsdkSettingsService::class.java)
        val appSettings = settingsService?.initAPPSettings(null)
        if (appSettings != null) {
            appSettings.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
                override fun onSettingsUpdate(obj: JSONObject?) {
                    // 拉取下发规则
                    // 规则匹配
                    try {
                        val marketListResult = obj?.getString(SETTINGS_ID)
                        RatingLogger.logSettingsResult(marketListResult)
                        val markets = Gson().fromJson<List<SettingsResult>>(marketListResult, object : TypeToken<List<SettingsResult>>(){}.type)
                        for (mk in markets) {
                            // Example: rules for channels a and b with channelOp b return b's
                            // market and skip later rules. If the main internal service is absent,
                            // the non-null assertion throws into the catch, which allows.
                            if (mk.channel == ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.channelOp) {
                                RatingLogger.logSettingsCheck("命中规则 -> $mk")
                                onResult(true, mk.market)
                                return
                            }
                        }
                        RatingLogger.logSettingsCheck("未命中规则")
                        onResult(false, null)
                    } catch (e: Exception) {
                        RatingLogger.logSettingsCheck("未配置规则/匹配规则异常 -> $e")
                        Timber.tag(RATING_TAG).d(e.toString())
                        onResult(true, null)
                    }
                }

            })
        }
    }

    /**
     * Default accepts any market package, including null; an override returning false stops the
     * dialog after the settings check passes.
     */
    open fun checkMarket(activity: Activity, marketPackage: String?): Boolean {
        return true
    }

    init {
        // The main internal service must be registered before construction, or the non-null
        // assertion throws and construction fails.
        praiseEventFrom = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.appId
        ratingManager = RatingController()
    }

    /**
     * Called on each allowed showRatingView, after the praise library is initialised and before
     * showing.
     */
    abstract fun initMarket()
}
