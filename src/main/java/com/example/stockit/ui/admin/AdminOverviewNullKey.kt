/*
 * A key function that ignores its argument and always returns null.
 */
package com.example.stockit.ui.admin

internal val AdminOverviewNullKey: (Any?) -> Nothing? = { _ -> null }
