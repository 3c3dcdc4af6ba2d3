/*
 * A Compose form that collects a channel post's title, caption, schedule time, repeat rule, pin
 * flag and images, then passes them to AdminViewModel.createChannelPost. Every input lives in a
 * MutableState handed in by the caller, so the form keeps no state of its own and recomposes when
 * those states change. The picker launcher's result is not handled here, and the form only reads
 * selectedImages. Two buttons submit the same fields, one to send at once and one to queue.
 */
package com.example.stockit.ui.admin

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.stockit.ui.l5b.L5bPalette

/**
 * The caller owns every state holder, so writes made here are visible to the caller and to any
 * other composable reading the same states. The caller has to keep these holders across
 * recompositions for typed input to persist.
 */
class AdminChannelPostForm(
    private val imagePicker: ManagedActivityResultLauncher<String, List<Uri>>,
    private val palette: L5bPalette,
    private val postTitle: MutableState<String>,
    private val postCaption: MutableState<String>,
    private val scheduleAt: MutableState<String>,
    private val repeatType: MutableState<String>,
    private val autoPin: MutableState<Boolean>,
    private val selectedImages: MutableState<List<Uri>>,
    private val viewModel: AdminViewModel,
) {
    @Composable
    fun Content() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each keystroke goes straight into the shared state without trimming, and blankness
            // is checked only when deciding whether the buttons are enabled.
            OutlinedTextField(
                value = postTitle.value,
                onValueChange = { postTitle.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("标题") },
                singleLine = true,
            )
            OutlinedTextField(
                value = postCaption.value,
                onValueChange = { postCaption.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("文案") },
                minLines = 4,
                maxLines = 10,
            )
            // The schedule time is free text that is never parsed here, and it is passed to the
            // view model exactly as typed.
            OutlinedTextField(
                value = scheduleAt.value,
                onValueChange = { scheduleAt.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("定时发送时间") },
                singleLine = true,
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // Both chips receive the same repeatType state, while this form compares that
                // state only against "none".
                item { with(RepeatNoneChip(repeatType)) { invoke() } }
                item { with(RepeatDailyChip(repeatType)) { invoke() } }
            }
            ToggleLine("发送后置顶", autoPin.value) { autoPin.value = it }
            OutlinedButton(
                onClick = { imagePicker.launch("image/*") },
                modifier = Modifier.fillMaxWidth(),
            ) {
                with(PickImagesButtonContent(selectedImages)) { Content() }
            }
            if (selectedImages.value.isNotEmpty()) {
                // URIs whose lastPathSegment is null are dropped, so three picked images with one
                // null segment show only two names.
                val names = selectedImages.value.mapNotNull { it.lastPathSegment }.joinToString("、")
                Text(names, color = palette.textMuted, style = MaterialTheme.typography.bodySmall, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
            // Both buttons need at least one image and a non-blank title and caption. With
            // repeatType "daily" and an empty schedule time, neither button is enabled.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Sending right away is only offered for posts without a repeat rule
                Button(
                    onClick = {
                        viewModel.createChannelPost(
                            imageUris = selectedImages.value,
                            title = postTitle.value,
                            caption = postCaption.value,
                            scheduledAt = null,
                            autoPin = autoPin.value,
                            sendNow = true,
                            repeatType = "none",
                        )
                    },
                    enabled = selectedImages.value.isNotEmpty() && postTitle.value.isNotBlank() && postCaption.value.isNotBlank() && repeatType.value == "none",
                    modifier = Modifier.weight(1f),
                ) {
                    // An immediate send passes a null scheduledAt and a fixed "none" repeat rule,
                    // so any typed schedule time is ignored.
                    Text("立即发送")
                }
                // Queuing needs a schedule time and keeps the chosen repeat rule
                OutlinedButton(
                    onClick = {
                        viewModel.createChannelPost(
                            imageUris = selectedImages.value,
                            title = postTitle.value,
                            caption = postCaption.value,
                            scheduledAt = scheduleAt.value,
                            autoPin = autoPin.value,
                            sendNow = false,
                            repeatType = repeatType.value,
                        )
                    },
                    enabled = selectedImages.value.isNotEmpty() && postTitle.value.isNotBlank() && postCaption.value.isNotBlank() && scheduleAt.value.isNotBlank(),
                    modifier = Modifier.weight(1f),
                ) {
                    // Neither button clears the states after calling the view model, so the form
                    // stays filled and can be submitted again.
                    Text("加入队列")
                }
            }
        }
    }
}
