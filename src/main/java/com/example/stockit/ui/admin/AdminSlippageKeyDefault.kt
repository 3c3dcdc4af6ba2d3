/*
 * A key function that returns null for every item, whatever its type.
 */
package com.example.stockit.ui.admin

object AdminSlippageKeyDefault : Function1<Any, Any?> {
    override fun invoke(item: Any): Any? = null
}
