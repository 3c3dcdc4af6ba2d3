package com.example.stockit.ui.admin

/**
 * Default content type for lazy list items: always null.
 */
internal object AdminLicensePaymentNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all items in a single content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
