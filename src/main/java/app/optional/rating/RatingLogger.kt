/*
 * Writes the rating module's logs through a module logger named gsdk_rating_service, obtained once
 * on first use of the object. Each method tags its message with a fixed category.
 */
package app.optional.rating

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

internal object RatingLogger {
    private val logger: IModuleLogger

    init {
        // Throws on first use if the monitor log service is not registered.
        logger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
                .newModuleLogger("gsdk_rating_service")
    }

    fun logOperation(isCustomView: Boolean, operationType: String) {
        logger.i("operation_log", "是否为自定义UI = $isCustomView & 点击了 -> $operationType")
    }

    fun logSettingsResult(result: String?) {
        logger.i("settings_result", "settings -> $result")
    }

    fun logSettingsCheck(msg: String) {
        logger.i("settings_check", msg)
    }

    @JvmStatic
    fun logJsonFormatError(error: String) {
        logger.w("jsonFormat_error", error, null)
    }

    fun logDataPoint(msg: String) {
        logger.i("data_points", msg)

        // Data points are both logged at info level and reported as a monitor event.
        logger.monitorEvent("data_points", msg, 0, -1L, null, null, null)
    }
}
