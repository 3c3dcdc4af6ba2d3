package com.example.stockit.ui.admin

/**
 * Default content type for lazy list items: always null.
 */
internal object AdminLicenseListNullContentType : (Any?) -> Nothing? {
    /**
     * Every item maps to null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
