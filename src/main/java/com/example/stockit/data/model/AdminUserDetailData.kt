package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 사용자 상세 화면 데이터.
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
