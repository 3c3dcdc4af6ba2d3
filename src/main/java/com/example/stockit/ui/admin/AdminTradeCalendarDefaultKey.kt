package com.example.stockit.ui.admin

/**
 * A key function that returns null for every input.
 */
object AdminTradeCalendarDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
