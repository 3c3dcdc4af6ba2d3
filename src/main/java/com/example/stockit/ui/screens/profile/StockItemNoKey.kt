package com.example.stockit.ui.screens.profile

/** Default content type for portfolio stock items: always null. */
object StockItemNoKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every stock item shares the same null content type.
     */
    override fun invoke(index: Any?): Nothing? {
        return null
    }
}
