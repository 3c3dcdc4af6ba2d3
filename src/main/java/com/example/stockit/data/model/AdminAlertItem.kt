/*
 * Models one admin alert parsed from JSON, with created_at mapped to createdAt.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys fall back to level info and status unhandled.
 */
data class AdminAlertItem(
    val id: Int = 0,
    val level: String = "info",
    val type: String = "",
    val title: String = "",
    val detail: String = "",
    val status: String = "unhandled",
    @SerializedName("created_at")
    val createdAt: String? = null,
)
