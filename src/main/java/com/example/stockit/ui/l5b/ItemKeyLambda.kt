package com.example.stockit.ui.l5b

/**
 * 按下标取出列表项，再交给 [key] 计算该项的 key。
 */
internal class ItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * index must be a valid index into items, or items[index] throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
