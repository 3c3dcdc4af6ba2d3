/*
 * A published client release as Gson reads it: version, download file, checksum, size and notes.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only mandatory is non-null; it defaults to false when the JSON omits it, while every other field
 * is null if absent.
 */
data class ClientReleaseData(
    val version: String? = null,
    @SerializedName("version_code") val versionCode: Int? = null,
    @SerializedName("file_name") val fileName: String? = null,
    val url: String? = null,
    val sha256: String? = null,
    val size: Long? = null,
    val notes: String? = null,
    val mandatory: Boolean = false,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("min_supported_version_code") val minSupportedVersionCode: Int? = null
)
