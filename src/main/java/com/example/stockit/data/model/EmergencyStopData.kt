package com.example.stockit.data.model

// 緊急停止開關
data class EmergencyStopData(
    val enabled: Boolean = false
)
