/*
 * Builds a Compose login screen that collects a username and password, checks them locally, then
 * calls L5bRepository.login in a coroutine and hands its returned string to onLoggedIn.
 * L5bLoginScreen owns four pieces of remembered state (username, password, loading, error). It
 * passes their current values, plus change callbacks, down to the stateless LoginForm, and each
 * edit clears any shown error. Both the button and the keyboard Done action route through the
 * top-level submit function. That function rejects repeat and blank submissions, sets loading
 * before launching the request and clears it in a finally block. The layout switches between a
 * side-by-side and a stacked arrangement at 760 dp of available width, over a decorative canvas
 * background with a theme toggle in the corner.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.stockit.data.repository.L5bRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the whole login flow. darkTheme only changes the toggle icon and the first circle's alpha,
 * onToggleTheme is invoked as is by the corner button, and onLoggedIn receives whatever string
 * repository.login returns.
 */
@Composable
fun L5bLoginScreen(
    darkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onLoggedIn: (String) -> Unit
) {
    val palette = LocalL5bPalette.current
    val context = LocalContext.current
    // Keyed on context, so recompositions reuse one repository and a new one is built only if a
    // different context instance arrives.
    val repository = remember(context) { L5bRepository(context) }
    // Launched logins run in this scope, which is cancelled when the screen leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // Plain remember keeps these values across recompositions but not across activity recreation,
    // so typed text and errors reset then.
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    // A local no-argument wrapper, so ::submit can be passed as onSubmit while still binding this
    // composition's state, scope and onLoggedIn.
    fun submit() = submit(scope, loading, username, password, error, onLoggedIn, repository)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.backgroundBrush)
    ) {
        // Declared first in the Box, so it paints behind everything else. For example, on a
        // 400×800 px canvas the first circle has radius 0.58×400 = 232 px and is centred at (32,
        // 200), hanging off the left edge.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(
                color = palette.accent.copy(alpha = if (darkTheme) 0.12f else 0.09f),
                radius = size.minDimension * 0.58f,
                center = Offset(size.width * 0.08f, size.height * 0.25f)
            )
            // Same alpha in light and dark mode.
            drawCircle(
                color = palette.accent.copy(alpha = 0.045f),
                radius = size.minDimension * 0.34f,
                center = Offset(size.width * 0.92f, size.height * 0.78f)
            )
            // Both sides of the bounding box use width, so the arc stays circular. On a 400 px
            // wide canvas the box is 248 px square starting at x = 184, which reaches x = 432,
            // past the right edge. Angles run clockwise from 3 o'clock, so 200° to 310° traces the
            // upper part of the circle.
            drawArc(
                color = palette.accent.copy(alpha = 0.16f),
                startAngle = 200f,
                sweepAngle = 110f,
                useCenter = false,
                topLeft = Offset(size.width * 0.46f, size.height * 0.08f),
                size = Size(size.width * 0.62f, size.width * 0.62f),
                style = Stroke(width = 1.2f)
            )
        }

        IconButton(
            onClick = onToggleTheme,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(14.dp)
                .background(palette.surface.copy(alpha = 0.82f), CircleShape)
        ) {
            // Shows the mode a tap switches to: a sun while dark, a moon while light.
            Icon(
                imageVector = if (darkTheme) Icons.Outlined.LightMode else Icons.Outlined.DarkMode,
                contentDescription = "切换主题",
                tint = palette.textSecondary
            )
        }

        // The inset paddings come before verticalScroll, so the scroll viewport excludes the
        // system bars and the keyboard. The 20/22 dp padding comes after it and scrolls with the
        // content. imePadding shrinks the viewport while the keyboard is open, letting the fields
        // be scrolled into view.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 22.dp)
        ) {
            // maxWidth is measured inside the modifier chain, so it excludes the 40 dp of
            // horizontal padding and any side insets. An 800 dp window with no side insets yields
            // exactly 760 dp, which is not above the threshold, so it gets the stacked layout.
            if (maxWidth > 760.dp) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(28.dp)
                ) {
                    // The weights split whatever width is left after the 28 dp gap. At 1000 dp
                    // that leaves 972 dp, giving about 559 dp to branding and 413 dp to the form.
                    LoginBrandColumn(modifier = Modifier.weight(1.15f))
                    LoginForm(
                        modifier = Modifier.weight(0.85f),
                        username = username.value,
                        password = password.value,
                        loading = loading.value,
                        error = error.value,
                        onUsername = { username.value = it; error.value = null },
                        onPassword = { password.value = it; error.value = null },
                        onSubmit = ::submit
                    )
                }
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(26.dp)
                ) {
                    LoginBrandColumn(modifier = Modifier.fillMaxWidth())
                    LoginForm(
                        modifier = Modifier.fillMaxWidth(),
                        username = username.value,
                        password = password.value,
                        loading = loading.value,
                        error = error.value,
                        onUsername = { username.value = it; error.value = null },
                        onPassword = { password.value = it; error.value = null },
                        onSubmit = ::submit
                    )
                    // Adds 4 dp beyond the 26 dp spacing, leaving a little room after the form at
                    // the scroll end.
                    Spacer(Modifier.height(4.dp))
                }
            }
        }
    }
}

/**
 * Runs one login attempt against the shared state. It returns early if a request is in flight or a
 * field is blank. Otherwise it marks loading, clears the old error and launches the repository
 * call in scope.
 */
internal fun submit(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    username: MutableState<String>,
    password: MutableState<String>,
    error: MutableState<String?>,
    onLoggedIn: (String) -> Unit,
    repository: L5bRepository,
) {
    // The button is disabled while loading but the keyboard Done action is not, so this guard is
    // what stops a second request being started mid-flight.
    if (loading.value) return
    // isBlank counts whitespace-only input as empty. Values that pass are sent untrimmed, so "
    // bob " reaches login with its spaces.
    if (username.value.isBlank() || password.value.isBlank()) {
        error.value = "请输入用户名和密码"
        return
    }

    // Set synchronously, before the coroutine starts, so a second call in the same frame already
    // sees loading and returns.
    loading.value = true
    error.value = null
    scope.launch {
        try {
            // onLoggedIn runs only if login returns normally. Any thrown failure skips it and goes
            // to the catch.
            onLoggedIn(repository.login(username.value, password.value))
        } catch (e: Throwable) {
            // readableError converts the failure into the message shown in the form's error
            // banner.
            error.value = repository.readableError(e)
        } finally {
            // Runs on success and failure alike, so the button and Done action become usable again
            // either way.
            loading.value = false
        }
    }
}

/**
 * Static branding: badge and title row, headline and blurb, then three metric columns. It reads
 * only the palette and holds no state.
 */
@Composable
private fun LoginBrandColumn(modifier: Modifier = Modifier) {
    val palette = LocalL5bPalette.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(22.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip comes before background, so the soft accent fill takes the 15 dp rounded shape
            // of the 48 dp badge.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(palette.accentSoft),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "L5B",
                    color = palette.accent,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = "L5B QUANT",
                    color = palette.textPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "账户与策略管理中心",
                    color = palette.textMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = "把每一次持仓、收益与风险\n放在同一个视野里",
                color = palette.textPrimary,
                style = MaterialTheme.typography.headlineLarge
            )
            Text(
                text = "实时掌握主账户与子账户的资产状态，快速查看策略信号、收益走势和交易记录。",
                color = palette.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.fillMaxWidth(0.9f)
            )
        }

        // Each column takes its natural width with 22 dp between them. The Row does not wrap, so
        // narrow widths squeeze all three.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            LoginMetric(label = "实时", detail = "资产与持仓")
            LoginMetric(label = "合并", detail = "主子账户视图")
            LoginMetric(label = "7×24", detail = "策略运行状态")
        }
    }
}

/**
 * One metric: a short accent label over a muted detail line, 2 dp apart.
 */
@Composable
private fun LoginMetric(label: String, detail: String) {
    val palette = LocalL5bPalette.current
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(label, color = palette.accent, style = MaterialTheme.typography.titleMedium)
        Text(detail, color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Stateless form: it displays the values it is given and reports edits and submits through the
 * callbacks, leaving all state to the caller.
 */
@Composable
private fun LoginForm(
    modifier: Modifier,
    username: String,
    password: String,
    loading: Boolean,
    error: String?,
    onUsername: (String) -> Unit,
    onPassword: (String) -> Unit,
    onSubmit: () -> Unit
) {
    val palette = LocalL5bPalette.current
    // fillMaxWidth is chained onto the caller's modifier. In the wide Row that modifier already
    // carries the weight, and in the Column it repeats fillMaxWidth.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(28.dp),
        color = palette.surface.copy(alpha = 0.96f),
        border = BorderStroke(1.dp, palette.border),
        shadowElevation = 12.dp
    ) {
        Column(
            modifier = Modifier.padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "欢迎回来",
                    color = palette.textPrimary,
                    style = MaterialTheme.typography.headlineLarge
                )
                Text(
                    text = "登录后进入量化交易账户",
                    color = palette.textMuted,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = "用户名",
                    color = palette.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                // ImeAction.Next with no keyboardActions leaves focus movement to the default
                // handling, normally moving to the password field.
                OutlinedTextField(
                    value = username,
                    onValueChange = onUsername,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("请输入用户名") },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Outlined.PersonOutline,
                            contentDescription = null,
                            tint = palette.textMuted
                        )
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next
                    )
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = "密码",
                    color = palette.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                // The transformation only masks what is drawn. The value passed to onPassword, and
                // later to login, is the plain text.
                OutlinedTextField(
                    value = password,
                    onValueChange = onPassword,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("请输入密码") },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Outlined.Lock,
                            contentDescription = null,
                            tint = palette.textMuted
                        )
                    },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    shape = RoundedCornerShape(14.dp),
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { onSubmit() })
                )
            }

            // The banner appears only for a non-null, non-blank message. The check also
            // smart-casts error to String for the Text below.
            if (!error.isNullOrBlank()) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = palette.negativeSoft
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.ErrorOutline,
                            contentDescription = null,
                            tint = palette.negative
                        )
                        Text(
                            text = error,
                            color = palette.negative,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }

            // Disabled while loading to block repeat taps. The keyboard path relies on the guard
            // inside submit instead.
            Button(
                onClick = onSubmit,
                enabled = !loading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = palette.accent)
            ) {
                // The spinner replaces the label during a request, and its white colour assumes
                // the accent background stays dark enough for contrast.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                        color = Color.White
                    )
                } else {
                    Text("进入账户", fontWeight = FontWeight.Bold)
                }
            }

            Text(
                text = "登录凭据仅用于访问你已授权的 L5B 交易账户。",
                color = palette.textMuted,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
