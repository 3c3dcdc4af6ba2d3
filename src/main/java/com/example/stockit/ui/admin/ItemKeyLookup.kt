/*
 * Resolves an index to its item, then applies the key function to that item.
 */
package com.example.stockit.ui.admin

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
