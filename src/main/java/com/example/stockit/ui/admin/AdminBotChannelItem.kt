/*
 * Places the bot channel settings section inside an L5bSectionSurface as one lazy list item. It
 * forwards the caller's four state holders unchanged, so their values stay owned outside this
 * item.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminBotChannelItem(
    private val palette: L5bPalette,
    private val viewModel: AdminViewModel,
    private val channelEnabledState: MutableState<Boolean>,
    private val channelIdState: MutableState<String>,
    private val batchSecondsState: MutableState<String>,
    private val eventsState: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        L5bSectionSurface {
            // A new section is built on each composition and invoked at once by the trailing ().
            // It keeps nothing of its own, so rebuilding it loses no input.
            AdminBotChannelSection(
                palette = palette,
                viewModel = viewModel,
                channelEnabledState = channelEnabledState,
                channelIdState = channelIdState,
                batchSecondsState = batchSecondsState,
                eventsState = eventsState,
            )()
        }
    }
}
