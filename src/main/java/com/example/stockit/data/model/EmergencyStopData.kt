package com.example.stockit.data.model

// 紧急停止开关
data class EmergencyStopData(
    val enabled: Boolean = false
)
