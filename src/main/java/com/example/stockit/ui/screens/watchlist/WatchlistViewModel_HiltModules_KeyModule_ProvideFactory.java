/*
 * Exposes the WatchlistViewModel key string as a stateless Dagger Factory. get() delegates to the
 * static provide(), which null-checks KeyModule.provide(), and create() always returns the single
 * holder instance.
 */
package com.example.stockit.ui.screens.watchlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchlistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WatchlistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WatchlistViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created lazily, the first time create() reads the holder.
     */
    private static final WatchlistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchlistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
