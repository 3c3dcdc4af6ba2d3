/*
 * Wraps the login submit step as a no-argument function so it can be passed wherever a plain click
 * handler is expected.
 */
package com.example.stockit.ui.l5b

import androidx.compose.runtime.MutableState
import com.example.stockit.data.repository.L5bRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the MutableState holders themselves rather than their values, so submit sees the current
 * username and password at each invocation.
 */
private class LoginButtonSubmitAction(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val onLoggedIn: (String) -> Unit,
    private val repository: L5bRepository
) : () -> Unit {
    /**
     * Each call passes all seven captured values to submit once and does nothing else.
     */
    override fun invoke() = submit(scope, loadingState, usernameState, passwordState, errorState, onLoggedIn, repository)
}
