/*
 * Declares the members-injection method for StockItApplication, which SingletonC implements.
 */
package com.example.stockit;

public interface StockItApplication_GeneratedInjector {
  void injectStockItApplication(StockItApplication stockItApplication);
}
