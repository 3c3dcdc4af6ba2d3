/*
 * Connects screen state to signUpUser. The four field texts are read once up front, so signUpUser
 * gets a snapshot of them. The loading and error callbacks write back into the MutableStates.
 * Because it is a suspend function, it must run inside a coroutine.
 */
package com.example.stockit.ui.screens.auth

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun submitSignUp(
    context: Context,
    onSignUp: () -> Unit,
    fullName: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    val fullNameText = getFullName(fullName)
    val emailText = getEmail(email)
    val passwordText = getPassword(password)
    val confirmPasswordText = getConfirmPassword(confirmPassword)
    val onLoadingChanged: (Boolean) -> Unit = { loading -> setIsLoading(isLoading, loading) }
    val onError: (String) -> Unit = { error -> setErrorMessage(errorMessage, error) }
    // The arguments are positional, so their order must match the order of signUpUser's
    // parameters.
    signUpUser(fullNameText, emailText, passwordText, confirmPasswordText, context, onLoadingChanged, onError, onSignUp)
}
