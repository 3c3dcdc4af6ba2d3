package com.example.stockit.ui.l5b

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The colours every L5B screen reads through [LocalL5bPalette], in a light and a dark set. */
data class L5bPalette(
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val accent: Color,
    val accentSoft: Color,
    val positive: Color,
    val positiveSoft: Color,
    val negative: Color,
    val negativeSoft: Color,
    val warning: Color,
    val warningSoft: Color,
    val surface: Color,
    val surfaceRaised: Color,
    val surfaceMuted: Color,
    val border: Color,
    val backgroundBrush: Brush,
)

val L5bLightPalette = L5bPalette(
    textPrimary = Color(0xFF101828),
    textSecondary = Color(0xFF344054),
    textMuted = Color(0xFF667085),
    accent = Color(0xFF2F6BFF),
    accentSoft = Color(0xFFE3EBFF),
    positive = Color(0xFF079455),
    positiveSoft = Color(0xFFDCFAE6),
    negative = Color(0xFFD92D20),
    negativeSoft = Color(0xFFFEE4E2),
    warning = Color(0xFFDC6803),
    warningSoft = Color(0xFFFEF0C7),
    surface = Color(0xFFFFFFFF),
    surfaceRaised = Color(0xFFF7F9FC),
    surfaceMuted = Color(0xFFEEF2F7),
    border = Color(0xFFDCE3EE),
    backgroundBrush = Brush.verticalGradient(listOf(Color(0xFFF5F8FD), Color(0xFFE8EEF8))),
)

val L5bDarkPalette = L5bPalette(
    textPrimary = Color(0xFFF2F4F7),
    textSecondary = Color(0xFFC4CCDA),
    textMuted = Color(0xFF8D97A8),
    accent = Color(0xFF6B95FF),
    accentSoft = Color(0xFF1D2B4D),
    positive = Color(0xFF32D583),
    positiveSoft = Color(0xFF113A2A),
    negative = Color(0xFFF97066),
    negativeSoft = Color(0xFF47201D),
    warning = Color(0xFFFDB022),
    warningSoft = Color(0xFF3F2E0C),
    surface = Color(0xFF141D2F),
    surfaceRaised = Color(0xFF1B263B),
    surfaceMuted = Color(0xFF0F1727),
    border = Color(0xFF28344D),
    backgroundBrush = Brush.verticalGradient(listOf(Color(0xFF0B1220), Color(0xFF111B30))),
)

val LocalL5bPalette = staticCompositionLocalOf { L5bLightPalette }

/** Provides the palette and a matching Material colour scheme to both apps and the login. */
@Composable
fun L5bTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val palette = if (darkTheme) L5bDarkPalette else L5bLightPalette
    val base = if (darkTheme) darkColorScheme() else lightColorScheme()
    val colors = base.copy(
        primary = palette.accent,
        onPrimary = Color.White,
        primaryContainer = palette.accentSoft,
        background = palette.surfaceMuted,
        onBackground = palette.textPrimary,
        surface = palette.surface,
        onSurface = palette.textPrimary,
        onSurfaceVariant = palette.textSecondary,
        outline = palette.border,
        error = palette.negative,
    )
    CompositionLocalProvider(LocalL5bPalette provides palette) {
        MaterialTheme(colorScheme = colors, content = content)
    }
}
