/*
 * Describes one month of admin trade calendar data, and SerializedName maps first_weekday and
 * days_in_month to camelCase properties.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * days uses String keys, and summary defaults to a new AdminCalendarSummary rather than null.
 */
data class AdminTradeCalendarData(
    val year: Int = 0,
    val month: Int = 0,
    @SerializedName("first_weekday")
    val firstWeekday: Int = 0,
    @SerializedName("days_in_month")
    val daysInMonth: Int = 0,
    val days: Map<String, AdminCalendarDay> = emptyMap(),
    val summary: AdminCalendarSummary = AdminCalendarSummary()
)
