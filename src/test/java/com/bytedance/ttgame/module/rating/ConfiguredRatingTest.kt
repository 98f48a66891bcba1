/*
 * Checks the configured prompt through the rating service and the praise-dialog classes, with a
 * fresh server and activity for each test. The service is a RatingService subclass that records
 * each market package that checkMarket receives. That record shows which channel rule matched, or
 * whether checkMarket ran at all. Each show() first re-registers the settings service with the
 * test's settings, then returns the latest alert dialog, or null when none appeared. The last two
 * tests drive the app config and network classes directly and read back the sent logs and the
 * server's last request.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.AlertDialog
import app.host.GameConfig
import app.host.Host
import app.host.ServerStandIn
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.settings.GsdkSettingsService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.configration.PraiseDialogAppConfigImpl
import com.bytedance.ttgame.module.rating.configration.PraiseDialogNetworkImpl
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The configured prompt, the custom UI, and the reporting and network of the library. */
@RunWith(RobolectricTestRunner::class)
class ConfiguredRatingTest {
    /**
     * The market package of each checkMarket call, null when no rule gave one; the real method
     * still runs.
     */
    private val markets = mutableListOf<String?>()
    private lateinit var server: ServerStandIn
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = Host.start(null) {
            object : RatingService() {
                override fun checkMarket(activity: Activity, marketPackage: String?) = super.checkMarket(activity, marketPackage).also { markets += marketPackage }
            }
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    /**
     * The i-th channel gets market "market$i". For example, rules("other", CHANNEL_OP, CHANNEL_OP)
     * yields market0, market1 and market2, so the first rule for CHANNEL_OP maps to market1.
     */
    private fun rules(vararg channels: String) =
        JSONObject().put("gsdk_rating_channel", JSONArray(channels.mapIndexed { index, channel -> JSONObject().put("channel", channel).put("market", "market$index") }))

    private fun show(settings: JSONObject, config: GameConfig): AlertDialog? {
        // Replaces the settings service that Host.start registered, so each show sees only the
        // rules of this call.
        ModuleManager.registerService(IGsdkSettingsService::class.java, GsdkSettingsService(settings))
        ModuleManager.getService(IRatingService::class.java)!!.showRatingView(activity, config)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun matchingRuleShowsTheDefaultDialogWithTheUiTexts() {
        // The matching rule comes second, after a rule for another channel.
        val dialog = show(rules("other", Host.CHANNEL_OP), GameConfig(defaultDialog = true))!!
        assertTrue(dialog.isShowing)
        assertEquals("MainTitleString", shadowOf(dialog).title)
        assertEquals("SecondTitleString", shadowOf(dialog).message)
        assertEquals("PositiveBtnText", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals("NegativeBtnText", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // Only the exposure is logged, with empty params, since nothing has been clicked or closed
        // yet.
        assertEquals(listOf("rating_exposure {}"), Host.sentLogs())
    }

    @Test
    fun channelRules() {
        // Two rules match and only the first one's market reaches checkMarket; with defaultDialog
        // false, no alert dialog is built.
        assertNull(show(rules("other", Host.CHANNEL_OP, Host.CHANNEL_OP), GameConfig(defaultDialog = false)))
        assertEquals("the first matching rule wins", listOf<String?>("market1"), markets)

        // With no rule for CHANNEL_OP nothing shows and checkMarket is not called, even though the
        // default dialog is asked for.
        assertNull(show(rules("other"), GameConfig(defaultDialog = true)))
        assertEquals("no match goes no further", 1, markets.size)

        // Empty settings mean there are no rules, so the dialog shows and checkMarket gets null.
        assertTrue(show(JSONObject(), GameConfig(defaultDialog = true))!!.isShowing)
        assertEquals("without rules the dialog shows", listOf("market1", null), markets)
    }

    @Test
    fun serverJudgeShowsOnlyOnCode100() {
        // Each answer replaces the previous one for the same path; code 1 keeps the dialog from
        // showing.
        server.answer("/praise/dialog/check", """{"code":1,"message":"later"}""")
        assertNull(show(JSONObject(), GameConfig(defaultDialog = true, serverJudge = true)))

        server.answer("/praise/dialog/check", """{"code":100,"message":"success"}""")
        assertTrue(show(JSONObject(), GameConfig(defaultDialog = true, serverJudge = true))!!.isShowing)
    }

    @Test
    fun customUiReportsThroughTheCallback() {
        var customShows = 0
        ModuleManager.getService(IRatingService::class.java)!!.setCustomUICallback { customShows++ }
        val config = GameConfig(defaultDialog = false)
        // With defaultDialog false no alert dialog appears, but the game's custom callback fires
        // exactly once.
        assertNull(show(JSONObject(), config))
        assertEquals(1, customShows)

        val callback = CustomDialogManager.getInstance().iPraiseDialogCallback
        callback.onPraiseBtnClick()
        val market = shadowOf(activity).nextStartedActivity
        // The uri is built from GameConfig.packageName(), and the store package is expected even
        // though no channel rule set one here.
        assertEquals("market://details?id=com.example.game", market.dataString)
        assertEquals("com.android.vending", market.`package`)
        callback.onFeedbackBtnClick()
        assertEquals(listOf(Host.FEEDBACK_URL), config.feedbackUrls)
        // Only the two clicks are logged, with no exposure, because nothing called onDialogShow on
        // the custom callback.
        assertEquals(listOf("rating_click {\"click_button\":\"good\"}", "rating_click {\"click_button\":\"bad\"}"), Host.sentLogs())
        // The feedback click must leave this exact message on the gsdk_rating_service tag.
        assertTrue(ShadowLog.getLogsForTag("gsdk_rating_service").any { it.msg == "operation_log: 是否为自定义UI = false & 点击了 -> feedback" })
    }

    @Test
    fun dialogEventsBecomeExposureAndClicks() {
        val appConfig = PraiseDialogAppConfigImpl(GameConfig(defaultDialog = true))
        // The test expects evaluate_pop_show to become an exposure and good, bad and close to
        // become clicks good, bad and cancel, and the unknown event to send nothing.
        for (event in listOf("evaluate_pop_show", "evaluate_pop_good", "evaluate_pop_bad", "evaluate_pop_close", "evaluate_pop_other")) {
            appConfig.onEvent(event, JSONObject())
        }
        val clicks = listOf("good", "bad", "cancel").map { "rating_click {\"click_button\":\"$it\"}" }
        assertEquals(listOf("rating_exposure {}") + clicks, Host.sentLogs())
    }

    @Test
    fun networkSendsTheQueryAsFormFieldsAndTheCommonParametersAsHeaders() {
        val network = PraiseDialogNetworkImpl()
        // The space makes the url unparsable, so nothing is sent and the server records no
        // request.
        assertNull("an unparsable url sends nothing", network.executePost(0, "/praise/a b?c=d", HashMap()))
        assertNull(server.lastRequest)

        server.answer("/praise/vote", """{"code":0}""")
        // UrlParser decodes text=a%26b to a&b, and the body shows it encoded again as a form
        // field, in the query's order.
        assertEquals("""{"code":0}""", network.executePost(0, "/praise/vote?app_id=1128&text=a%26b", HashMap()))
        val request = server.lastRequest!!
        assertEquals("app_id=1128&text=a%26b", request.body)
        // device_platform is one of the common parameters, which are sent as headers.
        assertEquals("android", request.headers.getFirst("device_platform"))
        // The server answers by path alone, whatever the method, so the GET gets the same body.
        assertEquals("""{"code":0}""", network.executeGet(0, "/praise/vote"))
    }
}
