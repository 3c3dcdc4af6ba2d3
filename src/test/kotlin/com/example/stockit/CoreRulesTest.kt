package com.example.stockit

import androidx.test.core.app.ApplicationProvider
import com.example.stockit.data.repository.L5bRepository
import com.example.stockit.network.L5bAuthInterceptor
import com.example.stockit.network.L5bIpFallbackInterceptor
import com.example.stockit.network.L5bNetworkConfig
import com.example.stockit.utils.AuthManager
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val auth = AuthManager.getInstance(context)
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // AuthManager is one per process, so the token and sub-account from an earlier test are
        // dropped first.
        auth.logout()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the property stops later tests from resolving through the loopback backup.
        System.clearProperty("l5b.backupIp")
    }

    @Test
    fun authInterceptorSendsTokenAndSubAccountButKeepsAGivenHeader() {
        val client = OkHttpClient.Builder().addInterceptor(L5bAuthInterceptor(auth)).build()
        repeat(3) { server.enqueue(MockResponse()) }

        client.newCall(Request.Builder().url(server.url("/a")).build()).execute().close()
        val anonymous = server.takeRequest()
        assertNull(anonymous.getHeader("Authorization"))
        assertNull(anonymous.getHeader("X-Sub-User-Id"))

        auth.saveL5bSession("tok", "alice", "Alice", "R_USER", null)
        auth.setSubUserId(12)
        client.newCall(Request.Builder().url(server.url("/b")).build()).execute().close()
        val signedIn = server.takeRequest()
        assertEquals("Bearer tok", signedIn.getHeader("Authorization"))
        assertEquals("12", signedIn.getHeader("X-Sub-User-Id"))

        // A header the caller sets is kept as given, even when it is empty, and is not replaced by
        // the stored sub-account id.
        client.newCall(Request.Builder().url(server.url("/c")).header("X-Sub-User-Id", "").build()).execute().close()
        assertEquals("", server.takeRequest().getHeader("X-Sub-User-Id"))
    }

    @Test
    fun readableErrorPrefersTheServersMessageThenTheStatus() {
        val repository = L5bRepository(context)
        fun http(code: Int, body: String) =
            HttpException(Response.error<Any>(code, body.toResponseBody()))
        // A JSON msg from the server wins. Otherwise 401, 403 and other codes each get their own
        // text. An IOException shows its own message, or a generic one when it has none.
        assertEquals("账号已过期", repository.readableError(http(403, """{"code":403,"msg":"账号已过期"}""")))
        assertEquals("用户名或密码错误，或登录已失效", repository.readableError(http(401, "")))
        assertEquals("当前账号无访问权限", repository.readableError(http(403, "not json")))
        assertEquals("服务器请求失败（502）", repository.readableError(http(502, "")))
        assertEquals("boom", repository.readableError(IOException("boom")))
        assertEquals("网络连接失败，请稍后重试", repository.readableError(IOException()))
    }

    @Test
    fun ipFallbackOnlyRetriesApiHostsThatFailedToConnect() {
        // Matching the API host ignores case.
        assertTrue(L5bNetworkConfig.isApiHost("WWW.StockApi.example"))
        assertFalse(L5bNetworkConfig.isApiHost("api.market-data.example"))
        assertTrue(L5bNetworkConfig.shouldFallBack(UnknownHostException()))
        assertTrue(L5bNetworkConfig.shouldFallBack(ConnectException()))
        // Only connect timeouts fall back; a read timeout, or any other IOException, is not
        // retried.
        assertTrue(L5bNetworkConfig.shouldFallBack(SocketTimeoutException("connect timed out")))
        assertFalse(L5bNetworkConfig.shouldFallBack(SocketTimeoutException("Read timed out")))
        assertFalse(L5bNetworkConfig.shouldFallBack(IOException("reset")))

        // The primary channel can't resolve the API host; the backup resolves it to this machine.
        System.setProperty("l5b.backupIp", "127.0.0.1")
        val backup = OkHttpClient.Builder().dns(L5bNetworkConfig.backupDns).build()
        val client = OkHttpClient.Builder()
            .dns(object : Dns { override fun lookup(hostname: String) = throw UnknownHostException(hostname) })
            .addInterceptor(L5bIpFallbackInterceptor(backup))
            .build()
        server.enqueue(MockResponse().setBody("via backup"))
        // This is an API host, so the failed lookup is retried through the backup client and
        // reaches MockWebServer.
        val apiUrl = "http://www.stockapi.example:${server.port}/api/v1/user/info"
        client.newCall(Request.Builder().url(apiUrl).build()).execute().use {
            assertEquals("via backup", it.body!!.string())
        }
        val otherUrl = "http://other.example:${server.port}/"
        // A non-API host gets no fallback: the original UnknownHostException surfaces, and the
        // server sees only the one earlier request.
        val error = runCatching { client.newCall(Request.Builder().url(otherUrl).build()).execute() }.exceptionOrNull()
        assertTrue(error is UnknownHostException)
        assertEquals(1, server.requestCount)
    }
}
