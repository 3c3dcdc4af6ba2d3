/*
 * Shows a Compose alert dialog for a client update described by ClientUpdateData, and runs the
 * download and install through L5bClientUpdater when the user confirms. Three local state values
 * (downloading, progress, statusText) are written by the confirm button's coroutine and read by
 * the dialog body, which redraws as they change. Each tap first downloads with progress callbacks,
 * then installs the returned file, and the outcome or any exception message is stored in
 * statusText. A mandatory update cannot be dismissed, and an optional one cannot be dismissed
 * while a download runs.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.ClientUpdateData
import com.example.stockit.network.L5bClientUpdater
import kotlinx.coroutines.launch

@Composable
fun L5bClientUpdateDialog(
    update: ClientUpdateData,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var downloading by remember { mutableStateOf(false) }
    var progress by remember { mutableIntStateOf(0) }
    var statusText by remember { mutableStateOf("") }
    // With no latest version the function returns before AlertDialog is called, so nothing is
    // drawn; the state holders above are still created first.
    val latest = update.latest ?: return

    AlertDialog(
        onDismissRequest = {
            if (!update.mandatory && !downloading) onDismiss()
        },
        confirmButton = {
            TextButton(
                enabled = !downloading,
                onClick = {
                    scope.launch {
                        // Resetting status and progress here means a retry after a failure or a
                        // permission prompt starts again from zero.
                        downloading = true
                        statusText = ""
                        progress = 0
                        try {
                            // The callback stores each reported value in progress; the body
                            // divides it by 100, so a value of 50 draws a half-full bar.
                            val file = L5bClientUpdater.download(context, latest) { value ->
                                progress = value
                            }
                            // Cleared before install so the buttons are enabled again when the
                            // installer or the permission screen hands control back.
                            downloading = false
                            when (val install = L5bClientUpdater.install(context, file)) {
                                L5bClientUpdater.InstallResult.Started -> {
                                    statusText = "已打开系统安装器"
                                }
                                // Because downloading is already false, the confirm button is
                                // usable again, and the next tap downloads the file again before
                                // retrying install.
                                L5bClientUpdater.InstallResult.PermissionRequired -> {
                                    statusText = "请允许本应用安装更新，返回后再次点击更新。"
                                }
                                is L5bClientUpdater.InstallResult.Failed -> statusText = install.message
                            }
                        } catch (e: Exception) {
                            // Exceptions from both download and install land here; the fallback
                            // text is used only when the exception has no message.
                            downloading = false
                            statusText = e.message ?: "更新下载失败"
                        }
                    }
                }
            ) {
                Text(if (downloading) "下载中..." else "下载并更新")
            }
        },
        dismissButton = if (!update.mandatory) {
            {
                TextButton(enabled = !downloading, onClick = onDismiss) {
                    Text("稍后")
                }
            }
        } else null,
        title = { Text(if (update.mandatory) "发现强制更新" else "发现新版本") },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "当前版本 ${update.currentVersion.orEmpty()} → 最新版本 ${latest.version.orEmpty()}",
                    style = MaterialTheme.typography.titleSmall
                )
                latest.notes?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.fillMaxWidth())
                }
                Text(
                    text = "更新会保留登录状态、策略参数和推送配置。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // Once any progress has been reported, progress stays above zero, so this branch
                // keeps the bar visible and shows statusText under it in the normal colour, even
                // for an install failure; the error-coloured branch is reached only when no
                // progress was ever reported, such as a download that failed immediately.
                if (downloading || progress > 0) {
                    LinearProgressIndicator(progress = { progress / 100f }, modifier = Modifier.fillMaxWidth())
                    Text(text = if (downloading) "正在下载 $progress%" else statusText, style = MaterialTheme.typography.bodySmall)
                } else if (statusText.isNotBlank()) {
                    Text(
                        text = statusText,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    )
}
