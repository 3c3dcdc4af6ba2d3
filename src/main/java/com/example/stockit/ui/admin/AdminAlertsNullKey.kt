package com.example.stockit.ui.admin

// Default content type for the alert list: no item has one.
object AdminAlertsNullKey : (Any?) -> Any? {
    /**
     * Always null, so every alert row shares one content type and compositions can be reused
     * across rows.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
