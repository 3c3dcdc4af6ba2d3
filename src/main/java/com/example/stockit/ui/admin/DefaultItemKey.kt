/*
 * A key function that returns null for every item passed in.
 */
package com.example.stockit.ui.admin

class DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
