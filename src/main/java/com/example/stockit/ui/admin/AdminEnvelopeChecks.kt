package com.example.stockit.ui.admin

import com.example.stockit.data.model.ApiEnvelope

/**
 * Throws on a non-200 code or null data, preferring the server's msg.
 */
internal fun <T> ApiEnvelope<T>.requireData(): T {
    // Any code other than 200 throws, even when data is present.
    if (code != 200) {
        throw IllegalStateException(msg ?: "服务器返回错误（${code}）")
    }
    // A 200 with null data also throws, so callers get a non-null T.
    return data ?: throw IllegalStateException(msg ?: "服务器未返回数据")
}

/**
 * Only checks the code and throws on anything other than 200; the success text is set by the
 * view model's form below.
 */
internal fun ApiEnvelope<*>.requireSuccess() {
    // Data is not examined, so a 200 with null data passes.
    if (code != 200) {
        throw IllegalStateException(msg ?: "操作失败（${code}）")
    }
}

/** Plain forms the view model calls: the success text an action passes becomes its notice. */
@JvmName("requireEnvelopeData")
internal fun <T> requireData(envelope: ApiEnvelope<T>): T = envelope.requireData()

/**
 * Throws before touching state, so a failed envelope leaves the notice and error as they were.
 */
internal fun AdminViewModel.requireSuccess(envelope: ApiEnvelope<*>, message: String? = null) {
    envelope.requireSuccess()
    // A null or blank message leaves state untouched, so an earlier notice or error stays.
    if (!message.isNullOrBlank()) {
        // Sets the notice and clears any previous error.
        state = state.copy(notice = message, error = null)
    }
}
