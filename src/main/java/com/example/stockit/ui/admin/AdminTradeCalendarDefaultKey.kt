/*
 * A function object that ignores its argument and always yields null.
 */
package com.example.stockit.ui.admin

object AdminTradeCalendarDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
