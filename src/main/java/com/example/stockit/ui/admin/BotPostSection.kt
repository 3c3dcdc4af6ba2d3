/*
 * Renders the bot post form as one lazy-list item: it passes its constructor values, unchanged,
 * into AdminChannelPostForm inside an L5bSectionSurface. No state is read or written here, and
 * every MutableState stays with the caller, so the form's edits land directly in the caller's
 * state.
 */
package com.example.stockit.ui.admin

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class BotPostSection(
    private val imagePicker: ManagedActivityResultLauncher<String, List<Uri>>,
    private val palette: L5bPalette,
    private val postTitle: MutableState<String>,
    private val postCaption: MutableState<String>,
    private val scheduleAt: MutableState<String>,
    private val repeatType: MutableState<String>,
    private val autoPin: MutableState<Boolean>,
    private val selectedImages: MutableState<List<Uri>>,
    private val viewModel: AdminViewModel
) {
    /**
     * Declared on LazyItemScope, so it can only be called from inside a lazy list item's content.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Each argument goes in the same order as AdminChannelPostForm's parameters, so a reorder
        // there needs the same reorder here.
        L5bSectionSurface { AdminChannelPostForm(imagePicker, palette, postTitle, postCaption, scheduleAt, repeatType, autoPin, selectedImages, viewModel).Content() }
    }
}
