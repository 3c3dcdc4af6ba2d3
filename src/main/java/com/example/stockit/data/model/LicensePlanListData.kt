/*
 * Pairs the plan list with any order already in progress, which is null when there is none.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class LicensePlanListData(
    val plans: List<LicensePlan>? = null,
    @SerializedName("active_order") val activeOrder: LicensePaymentOrder? = null,
)
