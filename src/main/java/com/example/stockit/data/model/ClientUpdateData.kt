/*
 * Holds an update-check result read through Gson, which maps the snake_case JSON keys onto
 * camelCase properties via SerializedName.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Without arguments, both flags are false and every other field is null.
 */
data class ClientUpdateData(
    val platform: String? = null,
    @SerializedName("current_version") val currentVersion: String? = null,
    @SerializedName("current_version_code") val currentVersionCode: Int? = null,
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    val mandatory: Boolean = false,
    val latest: ClientReleaseData? = null
)
