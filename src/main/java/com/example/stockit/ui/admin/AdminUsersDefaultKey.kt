package com.example.stockit.ui.admin

// Gives every list item no content type.
object AdminUsersDefaultKey : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Any?, kotlin.Any?> {
    /**
     * Returns null for any item, giving every entry the same content type.
     */
    public override fun invoke(item: kotlin.Any?): kotlin.Any? = null
}
