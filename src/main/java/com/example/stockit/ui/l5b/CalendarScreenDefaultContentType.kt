/*
 * Returns null for any item, whatever value it is given.
 */
package com.example.stockit.ui.l5b

object CalendarScreenDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
