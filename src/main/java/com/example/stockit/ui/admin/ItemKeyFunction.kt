package com.example.stockit.ui.admin

// Maps a list index to the key of the item at that index.
private class ItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when index falls outside the bounds of items.
     */
    override operator fun invoke(index: Int): Any = key.invoke(items[index])
}
