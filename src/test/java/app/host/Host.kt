/*
 * Sets up each test and example run. start() launches a local ServerStandIn, points both server
 * urls at it, and registers the host services and a rating service with ModuleManager. It returns
 * the server so the caller can set answers and later close it. sentLogs() reads back what was
 * logged under the sendLog tag. GameConfig answers the configured prompt's questions with fixed
 * values and records each feedback url.
 */
package app.host

import android.content.Context
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.network.RetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.MainInternalService
import com.bytedance.ttgame.main.internal.SdkConfig
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.GsdkSettingsService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.rating.RatingService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import org.json.JSONObject
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

/**
 * The host's part, for the start and the tests: the server stand-in, ChannelConstants pointed at
 * it, and the host services and the rating service registered with ModuleManager.
 */
object Host {
    const val CHANNEL_OP = "google_play"
    const val FEEDBACK_URL = "https://feedback.invalid/form"

    /**
     * The factory lets a test register a RatingService subclass in place of the plain one. The
     * settings may be null, which both prompt tests pass.
     */
    fun start(settings: JSONObject?, service: () -> IRatingService = ::RatingService): ServerStandIn {
        val server = ServerStandIn()
        // Both urls point at the one local server, so requests built on them get the answers set
        // with answer(); a path with no answer gets 404.
        ChannelConstants.GSDK_SERVER_URL = server.url
        ChannelConstants.BSDK_SERVER_URL = server.url
        // ConfiguredRatingTest expects the feedback url in this JSON to reach goToFeedback.
        val sdkConfig = SdkConfig("1128", CHANNEL_OP, JSONObject().put("feedback_url", FEEDBACK_URL))
        ModuleManager.registerService(IMainInternalService::class.java, MainInternalService(sdkConfig, "device-7"))
        ModuleManager.registerService(ISdkMonitorLogService::class.java, SdkMonitorLogService())
        ModuleManager.registerService(IGsdkSettingsService::class.java, GsdkSettingsService(settings))
        ModuleManager.registerService(IRetrofitService::class.java, RetrofitService())
        // The rating service is registered last, so the host services are already in ModuleManager
        // when the factory runs.
        ModuleManager.registerService(IRatingService::class.java, service())
        return server
    }

    /** What the host's main service was given to send, as "event params". */
    fun sentLogs() = ShadowLog.getLogsForTag("sendLog").map { it.msg }
}

/** The game's config: each UI text is its getter's name; feedback urls are kept. */
class GameConfig(private val defaultDialog: Boolean, private val serverJudge: Boolean = false) : IRatingConfig {
    /**
     * Every url passed to goToFeedback, in call order; the context is ignored.
     */
    val feedbackUrls = mutableListOf<String>()

    override fun packageName() = "com.example.game"

    override fun goToFeedback(context: Context, url: String) {
        feedbackUrls += url
    }

    override fun needShowDefaultDialog() = defaultDialog

    /**
     * Every IRatingUIConfig getter returns int or String. Ints come back as 0, and strings as the
     * method name without "get", so getMainTitleString gives "MainTitleString".
     */
    override fun defaultUIConfig() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRatingUIConfig::class.java)) { _, method, _ ->
        if (method.returnType == Int::class.javaPrimitiveType) 0 else method.name.removePrefix("get")
    } as IRatingUIConfig

    override fun serverJudge() = serverJudge
}
