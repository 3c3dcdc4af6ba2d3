/*
 * Adapts an item-based content-type function into an index-based one over items.
 */
package com.example.stockit.ui.admin

fun AdminGlobalItemContentType(
    contentType: (Any?) -> Any?,
    items: List<Any>
): (Int) -> Any? = object : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
