// Stand-in for the host SDK's settings service: the app settings answer with the settings JSON
// that the host gave the service.
package com.bytedance.ttgame.main.internal.settings

import org.json.JSONObject

interface IGsdkSettingsService {
    fun initAPPSettings(config: Any?): AppSettings?

    interface SettingsUpdateCallback {
        fun onSettingsUpdate(obj: JSONObject?)
    }
}

class AppSettings(private val settings: JSONObject?) {
    fun requestAPPSettings(callback: IGsdkSettingsService.SettingsUpdateCallback) {
        callback.onSettingsUpdate(settings)
    }
}

class GsdkSettingsService(private val settings: JSONObject?) : IGsdkSettingsService {
    override fun initAPPSettings(config: Any?) = AppSettings(settings)
}
