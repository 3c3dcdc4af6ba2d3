/*
 * Bridges MutableState fields to signInUser by passing the current email and password values, plus
 * lambdas that write loading and error updates back into the states; it suspends, so it needs a
 * coroutine.
 */
package com.example.stockit.ui.screens.auth

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun submitSignIn(
    context: Context,
    onSignIn: () -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    signInUser(
        email = email.value,
        password = password.value,
        context = context,
        setLoading = { isLoading.value = it },
        setError = { errorMessage.value = it },
        onSuccess = onSignIn
    )
}
