// Stand-in for the host SDK's monitor log service: each module logger writes to Logcat under the
// module's name.
package com.bytedance.ttgame.main.internal.sdkmonitor

import android.util.Log
import org.json.JSONObject

interface ISdkMonitorLogService {
    fun newModuleLogger(moduleName: String): IModuleLogger
}

interface IModuleLogger {
    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String, tr: Throwable?)

    fun monitorEvent(event: String, msg: String, status: Int, duration: Long, category: JSONObject?, metric: JSONObject?, extra: JSONObject?)
}

class SdkMonitorLogService : ISdkMonitorLogService {
    override fun newModuleLogger(moduleName: String) = object : IModuleLogger {
        override fun i(tag: String, msg: String) {
            Log.i(moduleName, "$tag: $msg")
        }

        override fun w(tag: String, msg: String, tr: Throwable?) {
            Log.w(moduleName, "$tag: $msg", tr)
        }

        override fun monitorEvent(event: String, msg: String, status: Int, duration: Long, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
            Log.i(moduleName, "monitor $event: $msg (status $status, duration $duration, $category, $metric, $extra)")
        }
    }
}
