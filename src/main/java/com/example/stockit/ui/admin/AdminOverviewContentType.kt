/*
 * Maps a list index to its item's content type using the given function.
 */
package com.example.stockit.ui.admin

internal class AdminOverviewContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
