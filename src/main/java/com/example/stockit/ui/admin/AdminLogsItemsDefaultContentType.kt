package com.example.stockit.ui.admin

// Default content type: every item has none.
internal class AdminLogsItemsDefaultContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all rows in one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
