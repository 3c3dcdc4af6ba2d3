/*
 * Holds the set of API hostnames, a resolver that pins them to one backup address, and the rule
 * deciding which I/O failures warrant a retry over that address. Both fallback interceptors
 * consult isApiHost and shouldFallBack.
 */
package com.example.stockit.network

import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Dns

object L5bNetworkConfig {
    const val BACKUP_SERVER_IP = "203.0.113.10"

    private val apiHosts = setOf("www.stockapi.example", "stockapi.example", "admin.stockapi.example")

    val backupDns: Dns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            if (!isApiHost(hostname)) return Dns.SYSTEM.lookup(hostname)
            // Any API host resolves to the fixed backup address, bypassing DNS entirely.
            // The system property l5b.backupIp points runs and tests at another address.
            return listOf(InetAddress.getByName(System.getProperty("l5b.backupIp") ?: BACKUP_SERVER_IP))
        }
    }

    /**
     * Case-insensitive exact match; subdomains outside the set return false.
     */
    fun isApiHost(host: String): Boolean = apiHosts.any { it.equals(host, ignoreCase = true) }

    fun shouldFallBack(error: IOException): Boolean =
        when (error) {
            is UnknownHostException,
            is ConnectException,
            is NoRouteToHostException -> true
            is SocketTimeoutException -> error.message?.contains("connect", ignoreCase = true) == true
            else -> false
        }
}
