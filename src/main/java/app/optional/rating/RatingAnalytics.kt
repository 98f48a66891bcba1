/*
 * Reports rating-dialog analytics: each method sends a named event through the main internal
 * service's sendLog, then records the same event as a data point through RatingLogger.
 */
package app.optional.rating

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONException
import org.json.JSONObject

internal object RatingAnalytics {
    @JvmStatic
    fun showExposure() {
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_exposure", JSONObject())
        RatingLogger.logDataPoint("数据埋点 -> 弹窗显示")
    }

    @JvmStatic
    fun trackClick(name: String?) {
        // If adding the button name fails, the error is logged and the event is still sent with
        // whatever the object already holds.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("click_button", name)
        } catch (e: JSONException) {
            RatingLogger.logJsonFormatError("数据埋点(rating_click)异常 -> $e")
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_click", jsonObject)
        RatingLogger.logDataPoint("数据埋点 -> 用户操作($jsonObject)")
    }
}
