package com.example.stockit.ui.l5b

import androidx.compose.runtime.MutableState
import com.example.stockit.data.repository.L5bRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Same forwarding as LoginButtonSubmitAction; invoking it calls submit with the captured scope, states,
 * callback and repository, nothing else.
 */
private class LoginKeyboardSubmitAction(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val onLoggedIn: (String) -> Unit,
    private val repository: L5bRepository
) : () -> Unit {
    override fun invoke() = submit(scope, loadingState, usernameState, passwordState, errorState, onLoggedIn, repository)
}
