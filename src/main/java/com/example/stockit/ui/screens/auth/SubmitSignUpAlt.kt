/*
 * Does the same work as submitSignUp: it reads the four field texts once and wires the loading and
 * error callbacks back into the passed MutableStates.
 */
package com.example.stockit.ui.screens.auth

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun submitSignUpAlt(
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

    // Named arguments keep each text bound to the right parameter even if signUpUser's parameter
    // order changes. A positional call would not catch such a swap, because four of the values are
    // Strings.
    signUpUser(
        fullName = fullNameText,
        email = emailText,
        password = passwordText,
        confirmPassword = confirmPasswordText,
        context = context,
        onLoadingChanged = { loading -> setIsLoading(isLoading, loading) },
        onError = { error -> setErrorMessage(errorMessage, error) },
        onSignUp = onSignUp
    )
}
