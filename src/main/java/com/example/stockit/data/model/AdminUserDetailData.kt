package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 管理端用户详情数据。
 */
data class AdminUserDetailData(
    val basic: AdminUserBasic = AdminUserBasic(),
    val config: AdminUserConfig = AdminUserConfig(),
    @SerializedName("api_key") val apiKey: AdminApiKeyStatus = AdminApiKeyStatus(),
    val push: AdminPushStatus = AdminPushStatus(),
    val pnl: AdminPnlSummary = AdminPnlSummary(),
    val positions: List<AdminUserPosition> = emptyList(),
    val logs: List<AdminUserLog> = emptyList(),
    @SerializedName("pending_transfer_status") val pendingTransferStatus: String? = null,
)
