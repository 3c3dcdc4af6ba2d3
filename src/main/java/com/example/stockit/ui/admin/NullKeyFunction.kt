/*
 * Function that ignores its argument and always returns null.
 */
package com.example.stockit.ui.admin

object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
