/*
 * Holds one admin top-user row, where SerializedName binds user_id, sub_count, user_alias and
 * total_pnl to camelCase properties.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * profit and totalPnl are separate Double fields, both defaulting to 0.0.
 */
data class AdminTopUser(
    @SerializedName("user_id")
    val userId: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val profit: Double = 0.0,
    @SerializedName("sub_count")
    val subCount: Int = 0,
    @SerializedName("user_alias")
    val userAlias: String = "",
    val level: String = "",
    @SerializedName("total_pnl")
    val totalPnl: Double = 0.0
)
