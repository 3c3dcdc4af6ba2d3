/*
 * Pairs a required username with an optional nickname that defaults to null.
 */
package com.example.stockit.data.model

data class CreateSubAccountRequest(
    val username: String,
    val nickname: String? = null
)
