/*
 * Groups a dashboard summary with lists of holdings, recent closed positions, recent logs and
 * pending candidates, each nullable.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Three list keys take snake_case JSON names; a null list stays distinct from an empty one, so
 * readers check both.
 */
data class DashboardData(
    val summary: DashboardSummary? = null,
    val holdings: List<Holding>? = null,
    @SerializedName("recent_closed") val recentClosed: List<ClosedPosition>? = null,
    @SerializedName("recent_logs") val recentLogs: List<UserLog>? = null,
    @SerializedName("pending_candidates") val pendingCandidates: List<PendingCandidate>? = null
)
