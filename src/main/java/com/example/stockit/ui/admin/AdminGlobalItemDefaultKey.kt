package com.example.stockit.ui.admin

import kotlin.jvm.internal.Lambda

/**
 * Returns null for every item, so any index-based key built from it yields null keys.
 */
fun AdminGlobalItemDefaultKey(): (Any?) -> Any? = object : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
