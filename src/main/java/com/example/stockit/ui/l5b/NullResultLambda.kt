package com.example.stockit.ui.l5b

/**
 * Ignores its argument, so every input, including null, maps to null.
 */
internal object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
