package com.example.stockit.ui.admin

// Default content type for the alert list: no item has one.
object AdminAlertsNullContentType : (Any?) -> Any? {
    /**
     * Always null, so every alert row shares one content type and compositions can be reused
     * across rows.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
