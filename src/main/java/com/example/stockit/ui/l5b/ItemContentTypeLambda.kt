/*
 * Turns an item-based content-type function into an index-based one by looking up items[index].
 */
package com.example.stockit.ui.l5b

internal class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
