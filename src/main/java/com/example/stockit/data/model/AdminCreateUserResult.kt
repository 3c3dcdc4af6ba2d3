package com.example.stockit.data.model

/** Response from admin user creation. */
data class AdminCreateUserResult(
    val id: Int = 0,
    val username: String = "",
    val password: String = ""
)
