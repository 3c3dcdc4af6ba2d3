/*
 * Empty class with no members, fields or methods to call.
 */
package com.example.stockit;

public final class StockItApplication_ComponentTreeDeps {
}
