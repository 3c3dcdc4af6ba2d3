/*
 * Gson-mapped bot identity; JSON first_name fills firstName, and absent fields stay empty.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class BotTestData(
    val id: Long = 0L,
    val username: String = "",
    @SerializedName("first_name")
    val firstName: String = ""
)
