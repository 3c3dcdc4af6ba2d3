package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** Platform totals, resource readings, system alerts and the profit ranking. */
data class AdminOverviewStats(
    @SerializedName("total_users") val totalUsers: Int = 0,
    @SerializedName("active_today") val activeToday: Int = 0,
    @SerializedName("system_uptime") val systemUptime: Long = 0,
    @SerializedName("cpu_percent") val cpuPercent: Double = 0.0,
    @SerializedName("process_cpu_percent") val processCpuPercent: Double = 0.0,
    @SerializedName("memory_percent") val memoryPercent: Double = 0.0,
    @SerializedName("memory_mb") val memoryMb: Int = 0,
    @SerializedName("api_latency_ms") val apiLatencyMs: Int = 0,
    @SerializedName("db_latency_ms") val dbLatencyMs: Int = 0,
    @SerializedName("total_positions") val totalPositions: Int = 0,
    @SerializedName("success_rate") val successRate: Double = 0.0,
    @SerializedName("total_pnl") val totalPnl: Double = 0.0,
    @SerializedName("total_withdraw_amount") val totalWithdrawAmount: Double = 0.0,
    @SerializedName("total_withdraw_fees") val totalWithdrawFees: Double = 0.0,
    @SerializedName("pending_commissions") val pendingCommissions: Double = 0.0,
    @SerializedName("platform_actual_net_profit") val platformActualNetProfit: Double = 0.0,
    @SerializedName("system_alerts") val systemAlerts: List<AdminSystemAlert> = emptyList(),
    @SerializedName("top_users") val topUsers: List<AdminTopUser> = emptyList(),
)

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Gson then keeps these
 * values for absent fields, so title and message are never null.
 */
data class AdminSystemAlert(
    val title: String = "",
    val message: String = "",
    @SerializedName("age_mins") val ageMins: Int = 0,
)
