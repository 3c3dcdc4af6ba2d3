package com.example.stockit.ui.admin

// Default content type for list items: every item maps to null.
private object NullContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, putting all items under one shared content type.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
