// Stand-in for the host SDK's main service: the sdk config, the device id, and event reporting,
// which here writes each event to Logcat.
package com.bytedance.ttgame.main.internal

import android.util.Log
import org.json.JSONObject

interface IMainInternalService {
    val sdkConfig: SdkConfig
    val deviceId: String

    fun sendLog(event: String, params: JSONObject)
}

class SdkConfig(@JvmField val appId: String, @JvmField val channelOp: String, @JvmField val rawConfig: JSONObject)

class MainInternalService(override val sdkConfig: SdkConfig, override val deviceId: String) : IMainInternalService {
    override fun sendLog(event: String, params: JSONObject) {
        Log.i("sendLog", "$event $params")
    }
}
