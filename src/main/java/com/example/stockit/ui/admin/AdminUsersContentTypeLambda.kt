package com.example.stockit.ui.admin

class AdminUsersContentTypeLambda(private val contentType: kotlin.Function1<kotlin.Any?, kotlin.Any?>, private val items: kotlin.collections.List<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
    /**
     * Maps a list position to that item's content type; the index must be within items.
     */
    public override fun invoke(index: kotlin.Int): kotlin.Any? = contentType(items[index])
}
