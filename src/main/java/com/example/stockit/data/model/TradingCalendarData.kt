package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 交易日历数据模型。
 */
data class TradingCalendarData(
    val year: Int? = null,
    val month: Int? = null,
    @SerializedName("first_weekday") val firstWeekday: Int? = null,
    @SerializedName("days_in_month") val daysInMonth: Int? = null,
    val days: Map<String, CalendarDay>? = null,
    val summary: CalendarSummary? = null
)
