/*
 * Turns an item key function into an index-based one over items.
 */
package com.example.stockit.ui.admin

fun AdminGlobalItemKey(key: (Any?) -> Any, items: List<Any?>): (Int) -> Any = object : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
