// Stand-in for the host SDK's server addresses: settings that the host points at its servers
// (the start and the tests point them at the server stand-in on this machine).
package com.bytedance.ttgame.sdk.module.core.internal

object ChannelConstants {
    @JvmField
    var GSDK_SERVER_URL = "http://localhost:8080"

    @JvmField
    var BSDK_SERVER_URL = "http://localhost:8080"
}
