package com.example.stockit.ui.l5b

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Current local time formatted as HH:mm:ss. */
internal fun updateTimeLabel(): String =
    LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
