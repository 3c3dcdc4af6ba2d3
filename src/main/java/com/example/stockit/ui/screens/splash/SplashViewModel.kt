package com.example.stockit.ui.screens.splash

import androidx.lifecycle.ViewModel

/** The template's splash view model, as its Hilt module binds it. */
class SplashViewModel : ViewModel()
