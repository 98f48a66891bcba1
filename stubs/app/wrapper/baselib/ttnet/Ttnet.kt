// Stand-in for the host SDK's network library: a call, its callback and response, and the
// annotations that describe a request.
package app.wrapper.baselib.ttnet

/** A request: `enqueue` sends it and delivers the outcome to the callback, `execute` sends it and returns the response. */
interface Call<T> {
    fun enqueue(callback: Callback<T>)

    fun execute(): Response<T>
}

/** The outcome of a call: a failure, or a response. */
interface Callback<T> {
    fun onFailure(call: Call<T>?, t: Throwable?)

    fun onResponse(call: Call<T>?, response: Response<T>?)
}

/** A response: `isSuccessful` tells whether the status is 2xx; `body` gives the body. */
class Response<T>(private val code: Int, private val body: T) {
    fun isSuccessful() = code in 200..299

    fun body() = body
}

/** GET; an empty path takes the url from the [Url] argument. */
annotation class GET(val value: String = "")

/** POST. */
annotation class POST

/** The [FieldMap] fields are sent form-encoded. */
annotation class FormUrlEncoded

/** The request's url, absolute or relative to the base url. */
annotation class Url

/** Form fields. */
annotation class FieldMap

/** Request headers. */
annotation class HeaderMap(val a: Boolean = false)

/** Priority hint. */
annotation class Priority

/** Cache time in seconds, a hint. */
annotation class CacheTime
