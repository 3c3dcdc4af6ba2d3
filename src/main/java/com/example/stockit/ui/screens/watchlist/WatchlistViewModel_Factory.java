/*
 * Creates a WatchlistViewModel for Dagger from a WatchlistRepository provider and an AuthManager
 * provider. create() stores the providers without resolving them, get() resolves both and hands
 * them to newInstance, and newInstance calls the constructor. Here the repository comes first,
 * which is the reverse of the StockDetailViewModel factory.
 */
package com.example.stockit.ui.screens.watchlist;

import com.example.stockit.data.repository.WatchlistRepository;
import com.example.stockit.utils.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchlistViewModel_Factory implements Factory<WatchlistViewModel> {
  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public WatchlistViewModel_Factory(Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public WatchlistViewModel get() {
    // Arguments follow the constructor order, repository first and then auth manager, so swapping
    // them would not compile. Each call yields a new view model.
    return newInstance(watchlistRepositoryProvider.get(), authManagerProvider.get());
  }

  public static WatchlistViewModel_Factory create(
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new WatchlistViewModel_Factory(watchlistRepositoryProvider, authManagerProvider);
  }

  public static WatchlistViewModel newInstance(WatchlistRepository watchlistRepository,
      AuthManager authManager) {
    return new WatchlistViewModel(watchlistRepository, authManager);
  }
}
