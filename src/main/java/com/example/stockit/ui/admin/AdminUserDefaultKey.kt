/*
 * Maps any item to a null key, whatever item is passed in.
 */
package com.example.stockit.ui.admin

private object AdminUserDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
