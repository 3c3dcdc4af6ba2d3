/*
 * Carries one admin timeline entry decoded by Gson, where SerializedName maps the snake_case keys
 * deploy_plan, created_by and created_at to camelCase properties.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives the class a no-argument constructor, and category
 * falls back to feature.
 */
data class AdminTimelineItem(
    val id: Int = 0,
    val version: String = "",
    val title: String = "",
    val category: String = "feature",
    val summary: String = "",
    val content: String = "",
    @SerializedName("deploy_plan")
    val deployPlan: String = "",
    @SerializedName("created_by")
    val createdBy: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    val changes: List<AdminTimelineChange> = emptyList()
)
