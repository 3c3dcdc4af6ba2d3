package com.example.stockit.ui.l5b

// Default per-item lookup for lazy list items: always yields no value.
object ProfileItemDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
