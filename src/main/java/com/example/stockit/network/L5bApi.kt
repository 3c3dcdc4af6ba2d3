package com.example.stockit.network

import android.content.Context
import com.example.stockit.utils.AuthManager
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * L5B API 单例
 *
 * 首次调用 [service] 时使用 Application Context 懒加载创建服务实例。
 */
object L5bApi {

    private const val BASE_URL = "https://api.market-data.example/api/"

    @Volatile
    private var service: L5bService? = null

    /**
     * Lazily builds one shared service; after reset() the next call builds a new one with the
     * given context's application context.
     */
    fun service(context: Context): L5bService {
        service?.let { return it }
        synchronized(this) {
            // Re-checked under the lock so concurrent first calls build only one instance.
            service?.let { return it }
            return build(context.applicationContext).also { service = it }
        }
    }

    fun reset() {
        service = null
    }

    private fun build(context: Context): L5bService {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // The backup client resolves through the backup DNS and is handed to the IP fallback
        // interceptor; the main client reuses its timeouts but swaps in system DNS.
        val backupClient = OkHttpClient.Builder()
            .dns(L5bNetworkConfig.backupDns)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()

        // Interceptors run in order: auth headers first, so the fallback and logging see the
        // authorized request.
        val client = backupClient.newBuilder()
            .dns(Dns.SYSTEM)
            .addInterceptor(L5bAuthInterceptor(AuthManager.getInstance(context)))
            .addInterceptor(L5bIpFallbackInterceptor(backupClient))
            .addInterceptor(loggingInterceptor)
            .build()

        return Retrofit.Builder()
            // The system property l5b.baseUrl points runs and tests at another server.
            .baseUrl(System.getProperty("l5b.baseUrl") ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(L5bService::class.java)
    }
}
