package com.example.stockit

import android.content.Context
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.network.L5bApi
import com.example.stockit.utils.AuthManager
import java.io.File
import java.security.KeyStore
import org.junit.rules.ExternalResource
import stubs.L5bStubServer

/**
 * Starts the stand-in L5B server (stubs/) on 127.0.0.1 and points the app at it before the
 * activity starts: l5b.baseUrl / l5b.backupIp, a fresh L5bApi and AuthManager, no stored session,
 * and JVM trust of the stand-in's update certificate (OkHttp's platform under Robolectric is
 * Conscrypt, whose default trust manager reads javax.net.ssl.trustStore). Use it as the outer rule.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: L5bStubServer
        private set
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
    private var trustStore: File? = null

    override fun before() {
        server = L5bStubServer().start()
        System.setProperty("l5b.baseUrl", server.baseUrl)
        System.setProperty("l5b.backupIp", "127.0.0.1")
        // The store is empty except for the server's CA, so while the properties point here, the
        // JVM trusts only that certificate.
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("l5b-stub", server.caCertificate) }
        trustStore = File.createTempFile("l5b-stub-trust", ".p12").apply { outputStream().use { store.store(it, "l5b-stub".toCharArray()) } }
        // The properties are set before resetApp, so nothing the reset builds afterwards can miss
        // them.
        trustProperties.zip(listOf(trustStore!!.path, "PKCS12", "l5b-stub")).forEach { (k, v) -> System.setProperty(k, v) }
        resetApp()
    }

    override fun after() {
        server.shutdown()
        // Resetting again means the next test does not start with this test's session or API
        // client.
        resetApp()
        (trustProperties + "l5b.baseUrl" + "l5b.backupIp").forEach(System::clearProperty)
        // The temp file is removed only after the properties that point at it are cleared.
        trustStore?.delete()
    }

    private fun resetApp() {
        L5bApi.reset()
        // Robolectric gives each test a new Application but keeps statics: drop the old singleton.
        AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AuthManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).logout()
    }
}

/** Types the credentials on the login screen, submits, and waits until the login request has finished. */
fun AndroidComposeTestRule<*, *>.loginAs(username: String, password: String) {
    onNodeWithText("请输入用户名").performTextInput(username)
    onNodeWithText("请输入密码").performTextInput(password)
    onNodeWithText("进入账户").performScrollTo().performClick()
    // While the request runs the button shows a spinner instead of its label.
    waitUntil(10_000) {
        onAllNodesWithText("欢迎回来").fetchSemanticsNodes().isEmpty() ||
            onAllNodesWithText("进入账户").fetchSemanticsNodes().isNotEmpty()
    }
}
