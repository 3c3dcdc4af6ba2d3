package com.example.stockit.ui.admin

/**
 * Returns null for every item, so all config groups share one content type.
 */
fun AdminGlobalItemDefaultContentType(): (Any?) -> Any? = object : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
