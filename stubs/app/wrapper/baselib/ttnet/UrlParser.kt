// Stand-in for the host SDK's network helpers: splitting a url into path and query, and the
// common request parameters.
package app.wrapper.baselib.ttnet

import android.os.Build
import android.util.Pair
import java.net.URI
import java.net.URLDecoder

object UrlParser {
    /**
     * Path and query ("?..." or "") of [url], each query parameter also put into [params]; null
     * when the url can't be parsed.
     */
    @JvmStatic
    fun parseUrl(url: String?, params: MutableMap<String, String>): Pair<String, String>? {
        return try {
            val uri = URI(url)
            val path = uri.rawPath ?: return null
            val query = uri.rawQuery ?: return Pair(path, "")
            for (field in query.split("&")) {
                val nameValue = field.split("=", limit = 2)
                params[URLDecoder.decode(nameValue[0], "UTF-8")] = URLDecoder.decode(nameValue.getOrElse(1) { "" }, "UTF-8")
            }
            Pair(path, "?$query")
        } catch (e: Exception) {
            null
        }
    }
}

object CommonParamsHelper {
    /** Adds the parameters that every request carries: platform and OS version. */
    @JvmStatic
    fun addCommonParams(params: MutableMap<String, String>, isPost: Boolean) {
        params["device_platform"] = "android"
        params["os_version"] = Build.VERSION.RELEASE
        params["os_api"] = Build.VERSION.SDK_INT.toString()
    }
}
