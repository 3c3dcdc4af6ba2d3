/*
 * Registers StockDetailViewModel with Hilt in two Dagger modules: BindsModule adds the view model
 * to a ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.example.stockit.ui.screens.stock;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StockDetailViewModel_HiltModules {
  private StockDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.example.stockit.ui.screens.stock.StockDetailViewModel")
    public abstract ViewModel binds(StockDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey in BindsModule, so the set entry and the map entry refer to
      // each other.
      return "com.example.stockit.ui.screens.stock.StockDetailViewModel";
    }
  }
}
