/*
 * Exposes the StockDetailViewModel key string as a Dagger Factory. get() and the static provide()
 * both return KeyModule.provide() after a null check, and create() returns one shared instance
 * because the factory holds no state.
 */
package com.example.stockit.ui.screens.stock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StockDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StockDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class builds this instance only when create() first reads it.
     */
    private static final StockDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StockDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
