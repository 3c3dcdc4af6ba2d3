/*
 * Ignores its argument and returns null for every item.
 */
package com.example.stockit.ui.l5b

internal object NullResultLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
