package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 管理端用户统计。 */
data class AdminUserSummary(
    @SerializedName("parent_count") val parentCount: Int = 0,
    @SerializedName("enabled_parent") val enabledParent: Int = 0,
    @SerializedName("sub_count") val subCount: Int = 0,
    @SerializedName("disabled_parent") val disabledParent: Int = 0,
    @SerializedName("expired_parent") val expiredParent: Int = 0
)
