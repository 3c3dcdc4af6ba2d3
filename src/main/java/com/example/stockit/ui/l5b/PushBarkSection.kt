/*
 * Wraps the Bark fields in a settings section titled "Bark", passing the same shared states
 * through unchanged.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.stockit.data.model.PushConfigData

internal class PushBarkSection(
    private val barkEnabled: MutableState<Boolean>,
    private val barkServer: MutableState<String>,
    private val barkKey: MutableState<String>,
    private val push: PushConfigData,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingSection(title = "Bark") {
            // A fresh PushBarkFields is built on each composition and invoked with the section
            // content's receiver as its column scope.
            PushBarkFields(barkEnabled, barkServer, barkKey, push = push)(this)
        }
    }
}
