/*
 * Checks for, downloads, verifies and hands off a newer client package. check asks the API for
 * release data; download streams the release's HTTPS URL into a .part file under an updates
 * folder, enforces the size cap and SHA-256, and only then renames it to the final APK name.
 * install passes that file to the system installer through a FileProvider URI, or first sends the
 * user to the unknown-sources setting. Downloads go through buildClient, which uses system DNS and
 * retries API hosts over the backup resolver.
 */
package com.example.stockit.network

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import com.example.stockit.BuildConfig
import com.example.stockit.data.model.ClientReleaseData
import com.example.stockit.data.model.ClientUpdateData
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object L5bClientUpdater {
    /**
     * Upper bound of 300 MiB (314,572,800 bytes), applied both to the size the release declares
     * and to the bytes actually written.
     */
    private const val MAX_PACKAGE_BYTES = 300L * 1024L * 1024L

    /**
     * Reports the version name and code this build was made with, so the server's answer always
     * reflects that build rather than the installed package.
     */
    suspend fun check(context: Context): ClientUpdateData = withContext(Dispatchers.IO) {
        val response = L5bApi.service(context).clientUpdate(
            currentVersion = BuildConfig.VERSION_NAME,
            versionCode = BuildConfig.VERSION_CODE,
        )
        // Null data becomes an IllegalStateException, so callers get either release data or an
        // exception, never null.
        response.data ?: error("服务器未返回客户端版本信息")
    }

    suspend fun download(
        context: Context,
        release: ClientReleaseData,
        onProgress: (Int) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        // A missing URL becomes an empty string, which then fails the HTTPS check instead of
        // raising a null error.
        val url = release.url?.trim().orEmpty()
        require(url.startsWith("https://")) { "更新地址不是 HTTPS" }
        // A missing size maps to 0, which falls outside 1..MAX_PACKAGE_BYTES and is rejected
        // before any network call.
        val expectedBytes = release.size ?: 0L
        require(expectedBytes in 1..MAX_PACKAGE_BYTES) { "更新包大小异常" }

        // Prefers app-specific external storage and uses internal files when it is unavailable; if
        // the FileProvider does not cover the chosen directory, install returns Failed.
        val updateDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "updates")
            .apply { mkdirs() }
        // A null version yields L5B-Quant-latest.apk, so unversioned releases share one file name.
        val target = File(updateDir, "L5B-Quant-${release.version ?: "latest"}.apk")
        val temp = File(updateDir, "${target.name}.part")
        // Removes any partial file left by an earlier attempt before writing a fresh one.
        temp.delete()

        val request = Request.Builder().url(url).build()
        buildClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("下载更新失败：HTTP ${response.code}")
            val body = response.body ?: throw IOException("更新文件为空")
            // Progress denominator is Content-Length when the server sends it, else the declared
            // release size; both are positive, so the division below cannot divide by zero.
            val total = body.contentLength().takeIf { it > 0L } ?: expectedBytes
            body.byteStream().use { input ->
                BufferedOutputStream(FileOutputStream(temp)).use { output ->
                    val buffer = ByteArray(128 * 1024)
                    var copied = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        copied += read
                        // Percent done, e.g. 50 MiB copied of 200 MiB gives 25; clamped so a body
                        // larger than total still reports 100. Runs on the IO thread for every
                        // chunk.
                        onProgress(((copied * 100L) / total).coerceIn(0L, 100L).toInt())
                    }
                }
            }
        }

        // Checks the bytes actually written, since Content-Length may be absent and the declared
        // size is not compared here.
        if (temp.length() <= 0L || temp.length() > MAX_PACKAGE_BYTES) {
            temp.delete()
            throw IOException("更新包大小异常")
        }
        val sha256 = sha256(temp)
        val expectedSha = release.sha256?.trim()?.uppercase(Locale.ROOT).orEmpty()
        // A release without a hash is rejected; otherwise the uppercase hex from sha256 is
        // compared case-insensitively.
        if (expectedSha.isBlank() || !sha256.equals(expectedSha, ignoreCase = true)) {
            temp.delete()
            throw IOException("更新包 SHA-256 校验失败")
        }
        // The final name is assigned only after both checks pass; a failed rename leaves the
        // verified .part file in place.
        if (target.exists()) target.delete()
        if (!temp.renameTo(target)) throw IOException("无法保存更新包")
        target
    }

    /**
     * Returns PermissionRequired after opening the settings screen when installs are not allowed,
     * so callers must call install again after the user grants it; exceptions from URI creation or
     * startActivity become Failed with their message.
     */
    fun install(context: Context, apk: File): InstallResult {
        val packageManager = context.packageManager
        if (!packageManager.canRequestPackageInstalls()) {
            openInstallPermission(context)
            return InstallResult.PermissionRequired
        }
        return try {
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                apk,
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK lets a non-Activity context start the installer; READ_URI_PERMISSION
                // lets the installer read the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
            InstallResult.Started
        } catch (error: Exception) {
            InstallResult.Failed(error.message ?: "无法启动系统安装器")
        }
    }

    private fun openInstallPermission(context: Context) {
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${context.packageName}"),
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    // Uses the system DNS first and retries API-host requests over the fixed-IP client.
    internal fun buildClient(): OkHttpClient {
        // Base client resolving API hosts to the backup address; the 5-minute read timeout applies
        // per read, not to the whole download.
        val backupClient = OkHttpClient.Builder()
            .dns(L5bNetworkConfig.backupDns)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
        // newBuilder shares the backup client's pool and timeouts but swaps in system DNS;
        // fallback calls go to backupClient itself, so they do not pass through this interceptor
        // again.
        return backupClient.newBuilder()
            .dns(Dns.SYSTEM)
            .addInterceptor(object : Interceptor {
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
                        try {
                            backupClient.newCall(request).execute()
                        } catch (backupError: IOException) {
                            // The primary failure is kept as suppressed so both causes appear in
                            // the thrown exception.
                            backupError.addSuppressed(primaryError)
                            throw backupError
                        }
                    }
                }
            })
            .build()
    }

    /**
     * Streams the file through the digest in 128 KiB chunks so large packages are not held in
     * memory; returns 64 uppercase hex characters, matching the uppercased expected hash in
     * download.
     */
    internal fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        BufferedInputStream(file.inputStream()).use { input ->
            val buffer = ByteArray(128 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02X".format(it) }
    }

    sealed class InstallResult {
        /**
         * Means only that the installer screen was launched, not that installation finished.
         */
        data object Started : InstallResult()
        data object PermissionRequired : InstallResult()
        data class Failed(val message: String) : InstallResult()
    }
}
