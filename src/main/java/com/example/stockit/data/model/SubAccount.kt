/*
 * Describes a sub-account; each of its four fields may be null.
 */
package com.example.stockit.data.model

data class SubAccount(
    val id: Int? = null,
    val username: String? = null,
    val nickname: String? = null,
    val enabled: Boolean? = null
)
