package com.example.stockit.ui.screens.profile

/** Default content type for recent transaction items: always null. */
object TransactionItemNoContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every transaction item shares the same null content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
