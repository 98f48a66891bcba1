// Stand-in for the host SDK's servers: on a free loopback port, each path answers with the JSON
// body it was given (404 when none), and the last request is kept.
package app.host

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class ServerStandIn : AutoCloseable {
    class Request(val path: String, val query: String?, val headers: Headers, val body: String)

    private val answers = ConcurrentHashMap<String, String>()

    @Volatile
    var lastRequest: Request? = null
        private set

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            lastRequest = Request(path, exchange.requestURI.rawQuery, exchange.requestHeaders,
                exchange.requestBody.bufferedReader().use { it.readText() })
            val answer = answers[path]?.toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (answer != null) it.write(answer) }
        }
        start()
    }

    val url = "http://${server.address.address.hostAddress}:${server.address.port}"

    fun answer(path: String, json: String) {
        answers[path] = json
    }

    override fun close() = server.stop(0)
}
