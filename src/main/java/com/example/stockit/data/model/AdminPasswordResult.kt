package com.example.stockit.data.model

/** The new password a reset gives. */
data class AdminPasswordResult(
    val password: String = ""
)
