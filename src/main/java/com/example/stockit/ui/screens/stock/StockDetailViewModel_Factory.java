/*
 * Creates a StockDetailViewModel for Dagger from two dependencies, an AuthManager and a
 * WatchlistRepository, each held as a Provider. create() only stores the providers without
 * resolving them, get() resolves both and passes them to newInstance, and newInstance calls the
 * constructor.
 */
package com.example.stockit.ui.screens.stock;

import com.example.stockit.data.repository.WatchlistRepository;
import com.example.stockit.utils.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockDetailViewModel_Factory implements Factory<StockDetailViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  public StockDetailViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    this.authManagerProvider = authManagerProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
  }

  @Override
  public StockDetailViewModel get() {
    // Argument order follows the constructor, with the auth manager first and the repository
    // second. Each call builds a new view model.
    return newInstance(authManagerProvider.get(), watchlistRepositoryProvider.get());
  }

  public static StockDetailViewModel_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    return new StockDetailViewModel_Factory(authManagerProvider, watchlistRepositoryProvider);
  }

  public static StockDetailViewModel newInstance(AuthManager authManager,
      WatchlistRepository watchlistRepository) {
    return new StockDetailViewModel(authManager, watchlistRepository);
  }
}
