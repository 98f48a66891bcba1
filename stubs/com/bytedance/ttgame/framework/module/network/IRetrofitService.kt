// Stand-in for the host SDK's HTTP client: each method of an annotated interface becomes a real
// HTTP request under the base url, its body parsed with Gson (a String body is returned as text).
package com.bytedance.ttgame.framework.module.network

import com.google.gson.Gson
import app.wrapper.baselib.ttnet.Call
import app.wrapper.baselib.ttnet.Callback
import app.wrapper.baselib.ttnet.FieldMap
import app.wrapper.baselib.ttnet.FormUrlEncoded
import app.wrapper.baselib.ttnet.GET
import app.wrapper.baselib.ttnet.HeaderMap
import app.wrapper.baselib.ttnet.POST
import app.wrapper.baselib.ttnet.Response
import app.wrapper.baselib.ttnet.Url
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

interface IRetrofitService {
    fun createNewRetrofit(baseUrl: String): IRetrofit
}

interface IRetrofit {
    fun <T> create(service: Class<T>): T
}

class RetrofitService : IRetrofitService {
    override fun createNewRetrofit(baseUrl: String) = object : IRetrofit {
        // Calls to Object methods such as toString, equals or hashCode also become HttpCall
        // objects here, so their results fail the cast; Retrofit answers those methods itself.
        override fun <T> create(service: Class<T>): T = service.cast(
            Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args -> HttpCall<Any?>(baseUrl, method, args ?: arrayOf()) })
    }
}

/** Sends on the calling thread. */
private class HttpCall<T>(private val baseUrl: String, private val method: Method, private val args: Array<Any?>) : Call<T> {
    override fun enqueue(callback: Callback<T>) {
        val response = try {
            execute()
        } catch (e: Exception) {
            return callback.onFailure(this, e)
        }
        callback.onResponse(this, response)
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Response<T> {
        var path = method.getAnnotation(GET::class.java)?.value ?: ""
        val form = mutableListOf<String>()
        val headers = mutableMapOf<String, String>()
        method.parameterAnnotations.forEachIndexed { index, annotations ->
            for (annotation in annotations) when (annotation) {
                is Url -> path = args[index] as String
                is FieldMap -> (args[index] as Map<*, *>).forEach { (name, value) -> form += encode(name) + "=" + encode(value) }
                is HeaderMap -> headers.putAll(args[index] as Map<String, String>)
            }
        }
        val connection = URL(URL(baseUrl), path).openConnection() as HttpURLConnection
        headers.forEach(connection::setRequestProperty)
        if (method.isAnnotationPresent(POST::class.java)) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            if (method.isAnnotationPresent(FormUrlEncoded::class.java)) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            }
            // Fields are sent for any POST but set a form content type only under @FormUrlEncoded,
            // and a GET drops them; Retrofit rejects a @FieldMap on a method without
            // @FormUrlEncoded.
            connection.outputStream.use { it.write(form.joinToString("&").toByteArray()) }
        }
        val code = connection.responseCode
        val text = if (code in 200..299) connection.inputStream.bufferedReader().use { it.readText() } else null
        val type = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
        return Response(code, (if (type == String::class.java || text == null) text else Gson().fromJson<Any>(text, type)) as T)
    }

    private fun encode(value: Any?) = URLEncoder.encode(value.toString(), "UTF-8")
}
