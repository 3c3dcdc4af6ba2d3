package com.example.stockit.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.UserProfile

/** Lazy list item that shows the financial summary card for the user profile. */
class FinancialSummaryItem(private val userProfile: UserProfile) {
    @Composable
    fun LazyItemScope.Content() {
        // Renders from the profile given at construction.
        FinancialSummaryCard(userProfile)
    }
}
