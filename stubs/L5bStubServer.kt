// Stand-in for the L5B server, for tests and local runs (the real server can't be had here).
// It answers the endpoints of the app's network/L5bService.kt on 127.0.0.1 with OkHttp's
// mockwebserver, computing every answer from what it holds (StubData, seeded from
// stubs/l5b-stub-seed.json) and what it is sent; a second, HTTPS server with its own certificate
// serves the client update. Tests start it through StubServerRule; on its own:
//   java -cp "$(cat target/test-classpath.txt)" stubs.L5bStubServer [port]
package stubs

import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

class L5bStubServer(seed: File = File("stubs/l5b-stub-seed.json")) {
    private val data = StubData.load(seed)
    private val api = MockWebServer()
    private val downloads = MockWebServer()
    private val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("L5B stand-in CA").build()
    private val routes = Routes().apply { userApi(); adminRoutes(data) }
    private val packageFile = data.release.str("file_name") ?: "update.apk"
    private val packageBytes = "L5B Quant ${data.release.str("version")} stand-in package\n".repeat(4096).toByteArray()
    private val packageSha = MessageDigest.getInstance("SHA-256").digest(packageBytes).joinToString("") { "%02X".format(it) }
    @Volatile private var served = packageBytes

    /** The CA that signed the update server's certificate: the test side trusts it. */
    val caCertificate: X509Certificate get() = ca.certificate
    val baseUrl: String get() = "http://127.0.0.1:${api.port}/api/"

    fun start(port: Int = 0): L5bStubServer {
        val host = InetAddress.getByName("127.0.0.1")
        val cert = HeldCertificate.Builder().signedBy(ca).addSubjectAlternativeName("127.0.0.1")
            .addSubjectAlternativeName("localhost").build()
        downloads.useHttps(HandshakeCertificates.Builder().heldCertificate(cert, ca.certificate).build().sslSocketFactory(), false)
        downloads.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/releases/$packageFile") MockResponse().setBody(Buffer().write(served)) else MockResponse().setResponseCode(404)
        }
        api.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(data) { handle(request) }
        }
        api.start(host, port)
        downloads.start(host, 0)
        return this
    }

    fun shutdown() {
        api.shutdown()
        downloads.shutdown()
    }

    // ---- Test hooks: plain Kotlin calls, no endpoint or setting reaches them.
    /** Marks a licence order paid; the account's expiry moves by the plan's days. Returns the new expire_at. */
    fun markOrderPaid(orderNo: String): String = synchronized(data) { data.markPaid(orderNo) }
    /** Adds an unhandled alert for the user; returns its id. */
    fun addAlert(username: String, title: String, level: String = "warning"): Int = synchronized(data) {
        Alert(data.nextId(data.alerts) { it.id }, user(username).id, level, "risk", title, title, "unhandled", stamp()).also { data.alerts += it }.id
    }
    /** Replaces the bytes the update server sends; the advertised size and sha256 stay those of the original file. */
    fun replaceUpdateBytes(bytes: ByteArray) { served = bytes }
    fun user(username: String): StubUser = synchronized(data) { data.users.first { it.username == username } }
    fun positions(username: String): List<Position> = synchronized(data) { user(username).id.let { id -> data.positions.filter { it.userId == id } } }
    fun trades(username: String): List<Trade> = synchronized(data) { user(username).id.let { id -> data.trades.filter { it.userId == id } } }
    fun alerts(username: String): List<Alert> = synchronized(data) { user(username).id.let { id -> data.alerts.filter { it.userId == id } } }
    fun orders(username: String): List<Order> = synchronized(data) { user(username).id.let { id -> data.orders.filter { it.userId == id } } }

    private fun handle(req: RecordedRequest): MockResponse {
        val path = req.requestUrl!!.pathSegments.drop(1).joinToString("/")
        data.media[path]?.let { return MockResponse().setBody(Buffer().write(it)) }
        val call = Call(data, req, baseUrl)
        return try {
            val (handler, args) = routes.find(req.method!!, path) ?: fail(404, "接口不存在")
            call.args = args
            if (path != "v1/auth/signin") authenticate(call, path.startsWith("v1/admin/"))
            data.sweep()
            when (val out = handler(call)) {
                is MockResponse -> out
                is Msg -> envelope(200, out.msg, out.data, call.me?.let { data.owner(it).expireAt })
                else -> envelope(200, "ok", out.takeIf { it != Unit }, call.me?.let { data.owner(it).expireAt })
            }
        } catch (e: StubError) {
            envelope(e.status, e.message, null, e.expireAt)
        } catch (e: Exception) {
            envelope(500, "服务器内部错误：$e", null, null)
        }
    }

    private fun envelope(status: Int, msg: String?, payload: Any?, expireAt: String?) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(mapOf("code" to status, "msg" to msg, "data" to payload, "expire_at" to expireAt)))

    /** Bearer token of a sign-in; X-Sub-User-Id (blank = none) picks one of the caller's sub-accounts. */
    private fun authenticate(call: Call, admin: Boolean) {
        val token = call.req.getHeader("Authorization")?.removePrefix("Bearer")?.trim()
        val me = data.tokens[token]?.let { data.userOrNull(it) } ?: fail(401, "登录已失效，请重新登录")
        data.refuse(me)
        if (admin && !me.isAdmin) fail(403, "需要管理员权限")
        call.me = me
        val sub = call.req.getHeader("X-Sub-User-Id")?.trim()?.takeIf { it.isNotEmpty() && it != me.id.toString() } ?: return
        call.sub = data.users.find { it.id.toString() == sub && it.parentUserId == me.id } ?: fail(403, "无权访问该子账户")
    }

    private fun Routes.userApi() {
        on("POST v1/auth/signin") {
            val u = data.users.find { it.username == body.str("username")?.trim() }
            if (u == null || u.password != body.str("password")) fail(401, "用户名或密码错误")
            data.refuse(u)
            me = u
            u.lastLoginAt = stamp()
            val token = UUID.randomUUID().toString()
            data.tokens[token] = u.id
            mapOf("access_token" to token, "refresh_token" to UUID.randomUUID().toString(), "role" to u.role)
        }
        on("POST v1/auth/logout") { data.tokens.remove(req.getHeader("Authorization")?.removePrefix("Bearer")?.trim()); null }
        on("GET v1/user/client-update") { clientUpdate(this) }
        userRoutes(data)
    }

    private fun clientUpdate(call: Call): Map<String, Any?> {
        val asked = call.qi("version_code", 0)
        val rel = data.release
        return mapOf(
            "platform" to (call.q("platform") ?: "android"), "current_version" to call.q("current_version"),
            "current_version_code" to asked, "update_available" to ((rel.int("version_code") ?: 0) > asked),
            "mandatory" to (rel.bool("mandatory") || asked < (rel.int("min_supported_version_code") ?: 0)),
            "latest" to rel + mapOf("url" to "https://127.0.0.1:${downloads.port}/releases/$packageFile",
                "sha256" to packageSha, "size" to packageBytes.size.toLong()),
        )
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = L5bStubServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("L5B stand-in server: ${server.baseUrl}")
            println("Point the app at it: -Dl5b.baseUrl=${server.baseUrl} -Dl5b.backupIp=127.0.0.1 (Ctrl+C stops it)")
            Thread.currentThread().join()
        }
    }
}

/** An answer with its own envelope msg. */
internal class Msg(val data: Any?, val msg: String)

/** One request: its path arguments, query, JSON body, the signed-in caller and the sub-account it picked. */
internal class Call(val s: StubData, val req: RecordedRequest, val baseUrl: String) {
    var args: List<String> = emptyList()
    var me: StubUser? = null
    var sub: StubUser? = null
    val user get() = me!!
    /** The account the request acts on: the picked sub-account, else the caller. */
    val target get() = sub ?: user
    /** The accounts whose data it reads: the picked sub-account, else the caller and its sub-accounts. */
    val scope get() = sub?.let(::listOf) ?: (listOf(user) + s.subsOf(user))
    val ids get() = scope.map { it.id }.toSet()
    val body: Map<String, Any?> by lazy {
        @Suppress("UNCHECKED_CAST")
        (runCatching { gson.fromJson(req.body.readUtf8(), Map::class.java) }.getOrNull() as Map<String, Any?>?) ?: emptyMap()
    }
    /** A query value; blank and "all" mean no filter. */
    fun q(name: String) = req.requestUrl?.queryParameter(name)?.trim()?.takeIf { it.isNotEmpty() && it != "all" }
    fun qi(name: String, default: Int) = q(name)?.toIntOrNull() ?: default
    fun id(i: Int = 0) = args[i].toIntOrNull() ?: fail(404, "记录不存在")
    fun inDates(at: String?) = at != null && q("date_from")?.let { at.take(10) >= it.take(10) } != false &&
        q("date_to")?.let { at.take(10) <= it.take(10) } != false
    fun <T> paged(list: List<T>, sizeName: String, default: Int, row: (T) -> Any? = { it }): Map<String, Any?> {
        val size = qi(sizeName, default).coerceAtLeast(1)
        return mapOf("total" to list.size, "list" to list.drop((qi("page", 1) - 1).coerceAtLeast(0) * size).take(size).map(row))
    }
}

/** Method + path patterns ("GET v1/admin/users/{id}/detail") to handlers. */
internal class Routes {
    private val list = mutableListOf<Triple<String, Regex, Call.() -> Any?>>()
    fun on(spec: String, handler: Call.() -> Any?) {
        val (method, path) = spec.split(" ")
        list += Triple(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
    }
    fun find(method: String, path: String): Pair<Call.() -> Any?, List<String>>? = list.firstNotNullOfOrNull { (m, regex, handler) ->
        if (m != method) null else regex.matchEntire(path)?.let { handler to it.groupValues.drop(1) }
    }
}
