/*
 * Maps any item to a null content type, ignoring its argument.
 */
package com.example.stockit.ui.admin

private object AdminUserDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
