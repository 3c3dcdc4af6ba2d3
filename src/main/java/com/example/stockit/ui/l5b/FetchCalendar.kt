/*
 * Asks the service for trading calendar data for the month of a given date, with any exception
 * caught into a failed Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.TradingCalendarData
import com.example.stockit.network.L5bService
import java.time.LocalDate

internal suspend fun fetchCalendar(
    api: L5bService,
    date: LocalDate
): Result<ApiEnvelope<TradingCalendarData>> = runCatching {
    // Only year and month reach the service, so the day is ignored: 2024-03-01 and 2024-03-31 both
    // send 2024 and 3.
    api.calendar(date.year, date.monthValue)
}
