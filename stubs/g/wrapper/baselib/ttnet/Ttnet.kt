// Stand-in for the host SDK's network library (names as the library ships them): a call, its
// callback and response, and the annotations that describe a request.
package g.wrapper.baselib.ttnet

/** A request: `a` sends it and delivers the outcome to the callback, `execute` sends it and returns the response. */
interface cw<T> {
    fun a(callback: cz<T>)

    fun execute(): dt<T>
}

/** The outcome of a call: a failure, or a response. */
interface cz<T> {
    fun a(call: cw<T>?, t: Throwable?)

    fun a(call: cw<T>?, response: dt<T>?)
}

/** A response: `e` tells whether the status is 2xx; `f` and `body` give the body. */
class dt<T>(private val code: Int, private val body: T) {
    fun e() = code in 200..299

    fun f() = body

    fun body() = body
}

/** GET; an empty path takes the url from the [fg] argument. */
annotation class ei(val a: String = "")

/** POST. */
annotation class eu

/** The [fb] fields are sent form-encoded. */
annotation class eh

/** The request's url, absolute or relative to the base url. */
annotation class fg

/** Form fields. */
annotation class fb

/** Request headers. */
annotation class eg(val a: Boolean = false)

/** Priority hint. */
annotation class eb

/** Cache time in seconds, a hint. */
annotation class ep
