/*
 * Login body serialized to JSON, where client goes out as android unless a caller passes another
 * value.
 */
package com.example.stockit.data.model

data class LoginRequest(
    val username: String,
    val password: String,
    val client: String = "android",
)
