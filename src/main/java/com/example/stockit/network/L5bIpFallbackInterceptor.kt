/*
 * Retries a request through a client using the backup resolver when the normal call fails with a
 * connection-level error for an API host. Other hosts and other errors are rethrown unchanged.
 */
package com.example.stockit.network

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

internal class L5bIpFallbackInterceptor(
    private val backupClient: OkHttpClient,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (primaryError: IOException) {
            if (!L5bNetworkConfig.isApiHost(request.url.host) ||
                !L5bNetworkConfig.shouldFallBack(primaryError)
            ) {
                throw primaryError
            }

            // Logs the host and primary cause before switching channels.
            Log.w(
                "L5bNetwork",
                "域名通道不可用，切换 IP 备用通道: ${request.url.host}",
                primaryError,
            )
            try {
                backupClient.newCall(request).execute()
            } catch (backupError: IOException) {
                // Keeps the primary failure attached so both causes are visible.
                backupError.addSuppressed(primaryError)
                throw backupError
            }
        }
    }
}
