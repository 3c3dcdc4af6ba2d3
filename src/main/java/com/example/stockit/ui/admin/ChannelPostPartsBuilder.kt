/*
 * Turns selected image URIs into multipart "images" form parts for a channel post, reading each
 * file's bytes and MIME type through the view model's content resolver.
 */
package com.example.stockit.ui.admin

import android.net.Uri

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class ChannelPostPartsBuilder(
    private val imageUris: List<Uri>,
    private val model: AdminViewModel,
) {
    /**
     * Only the first ten URIs are used, and any URI that cannot be opened throws, which fails the
     * whole build.
     */
    suspend fun build(): List<MultipartBody.Part> =
        imageUris.take(10).map { uri ->
            val bytes = model.context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: error("无法读取所选图片")
            // With no display name, a timestamped .jpg name is used; the type falls back to
            // image/jpeg.
            val name = model.queryDisplayName(uri) ?: "image_${System.currentTimeMillis()}.jpg"
            MultipartBody.Part.createFormData(
                "images",
                name,
                bytes.toRequestBody((model.context.contentResolver.getType(uri) ?: "image/jpeg").toMediaTypeOrNull())
            )
        }
}
