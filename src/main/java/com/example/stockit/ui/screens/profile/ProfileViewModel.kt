package com.example.stockit.ui.screens.profile

import androidx.lifecycle.ViewModel
import com.example.stockit.utils.AuthManager

/** The template's portfolio profile view model, as its Hilt factory builds it. */
class ProfileViewModel(private val authManager: AuthManager) : ViewModel()
