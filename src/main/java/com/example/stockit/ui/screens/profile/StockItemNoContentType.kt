package com.example.stockit.ui.screens.profile

/** Default content type for portfolio stock items: always null. */
object StockItemNoContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every stock item shares the same null content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
