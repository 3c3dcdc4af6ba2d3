package com.example.stockit.ui.screens.auth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.example.stockit.data.repository.L5bRepository
import kotlinx.coroutines.launch

// The template's sign-in/sign-up screens. L5B accounts are created by an administrator, so sign-up
// checks its fields and then says so; sign-in is the app's one login (L5bRepository.login).

internal fun getFullName(state: MutableState<String>): String = state.value
internal fun getEmail(state: MutableState<String>): String = state.value
internal fun getPassword(state: MutableState<String>): String = state.value
internal fun getConfirmPassword(state: MutableState<String>): String = state.value
internal fun getErrorMessage(state: MutableState<String>): String = state.value
internal fun getPasswordVisible(state: MutableState<Boolean>): Boolean = state.value
internal fun getConfirmPasswordVisible(state: MutableState<Boolean>): Boolean = state.value
internal fun getIsPasswordValid(state: MutableState<Boolean>): Boolean = state.value
internal fun getIsConfirmPasswordValid(state: MutableState<Boolean>): Boolean = state.value
internal fun setIsLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setErrorMessage(state: MutableState<String>, value: String) { state.value = value }

/** The rule the password field's icon shows: at least 6 characters. */
internal fun isPasswordAcceptable(password: String): Boolean = password.length >= 6

internal suspend fun signInUser(
    email: String,
    password: String,
    context: Context,
    setLoading: (Boolean) -> Unit,
    setError: (String) -> Unit,
    onSuccess: () -> Unit
) {
    val repository = L5bRepository(context)
    setLoading(true)
    try {
        repository.login(email, password)
        onSuccess()
    } catch (e: Exception) {
        setError(repository.readableError(e))
    } finally {
        setLoading(false)
    }
}

internal suspend fun signUpUser(
    fullName: String,
    email: String,
    password: String,
    confirmPassword: String,
    context: Context,
    onLoadingChanged: (Boolean) -> Unit,
    onError: (String) -> Unit,
    onSignUp: () -> Unit
) {
    onError(
        when {
            fullName.isBlank() || email.isBlank() || password.isBlank() -> "Please fill in all fields"
            !isPasswordAcceptable(password) -> "Password must be at least 6 characters"
            confirmPassword != password -> "Passwords do not match"
            else -> "Sign-up is not available: L5B accounts are created by the administrator"
        }
    )
}

@Composable
fun SignUpScreen(onSignUp: () -> Unit, onNavigateToSignIn: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val fullName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val isPasswordValid = remember { mutableStateOf(true) }
    val isConfirmPasswordValid = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Create Account", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(fullName.value, { fullName.value = it }, Modifier.fillMaxWidth(), label = { Text("Full name") })
        OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") })
        OutlinedTextField(
            password.value,
            {
                password.value = it
                isPasswordValid.value = isPasswordAcceptable(it)
                isConfirmPasswordValid.value = confirmPassword.value == it
            },
            Modifier.fillMaxWidth(),
            label = { Text("Password") },
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                    PasswordVisibilityIcon(passwordVisible, isPasswordValid)
                }
            }
        )
        OutlinedTextField(
            confirmPassword.value,
            {
                confirmPassword.value = it
                isConfirmPasswordValid.value = it == password.value
            },
            Modifier.fillMaxWidth(),
            label = { Text("Confirm password") },
            visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { confirmPasswordVisible.value = !confirmPasswordVisible.value }) {
                    ConfirmPasswordVisibilityIcon(confirmPasswordVisible, isConfirmPasswordValid)
                }
            }
        )
        if (getErrorMessage(errorMessage).isNotEmpty()) ErrorMessageContent(errorMessage)
        Button(
            onClick = {
                scope.launch {
                    submitSignUp(context, onSignUp, fullName, email, password, confirmPassword, isLoading, errorMessage)
                }
            },
            enabled = !isLoading.value,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Sign Up") }
        TextButton(onClick = onNavigateToSignIn, content = ComposableSingletonsSignUpScreen.signInLinkLabel)
    }
}

@Composable
fun SignInSuccessScreen(onContinue: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.CheckCircle, null, tint = Color(0xFF6366F1))
        Text("Signed in successfully", style = MaterialTheme.typography.titleLarge)
        Button(onClick = onContinue) { Text("Continue") }
    }
}
