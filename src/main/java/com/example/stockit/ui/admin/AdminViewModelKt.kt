package com.example.stockit.ui.admin

import com.example.stockit.data.model.ApiEnvelope

/**
 * Throws on a non-200 code or null data, preferring the server's msg.
 */
internal fun <T> ApiEnvelope<T>.requireData(): T {
    if (code != 200) {
        throw IllegalStateException(msg ?: "服务器返回错误（${code}）")
    }
    return data ?: throw IllegalStateException(msg ?: "服务器未返回数据")
}

/**
 * Only checks the code and throws on anything other than 200.
 */
internal fun ApiEnvelope<*>.requireSuccess(message: String? = null) {
    if (code != 200) {
        throw IllegalStateException(msg ?: "操作失败（${code}）")
    }
    if (!message.isNullOrBlank()) {
        // The success message is not used here.
    }
}
