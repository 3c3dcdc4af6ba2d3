package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 系统运行状态。 */
data class AdminSystemStatus(
    @SerializedName("scanner_running") val scannerRunning: Boolean = false,
    @SerializedName("live_trading") val liveTrading: Boolean = false,
    @SerializedName("gate_ok") val gateOk: Boolean = false,
    @SerializedName("gate_latency_ms") val gateLatencyMs: Int = 0,
    @SerializedName("emergency_stop") val emergencyStop: Boolean = false,
    @SerializedName("worker_count") val workerCount: Int = 0,
    @SerializedName("memory_mb") val memoryMb: Double = 0.0,
    @SerializedName("mem_pct") val memPct: Double = 0.0,
    @SerializedName("cpu_pct") val cpuPct: Double = 0.0,
    @SerializedName("disk_pct") val diskPct: Double = 0.0,
    @SerializedName("disk_free_gb") val diskFreeGb: Double = 0.0,
    @SerializedName("uptime_sec") val uptimeSec: Long = 0,
)
