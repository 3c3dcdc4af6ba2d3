/*
 * Builds WatchlistRepository instances for Dagger, taking the AuthManager they need from a
 * provider.
 */
package com.example.stockit.data.repository;

import com.example.stockit.utils.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 关注列表仓库工厂
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WatchlistRepository_Factory implements Factory<WatchlistRepository> {
  private final Provider<AuthManager> authManagerProvider;

  public WatchlistRepository_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public WatchlistRepository get() {
    // Each call fetches an AuthManager from the provider and returns a new repository, because no
    // instance is cached here.
    return newInstance(authManagerProvider.get());
  }

  public static WatchlistRepository_Factory create(Provider<AuthManager> authManagerProvider) {
    return new WatchlistRepository_Factory(authManagerProvider);
  }

  // Hands the given AuthManager straight to the constructor, skipping the provider entirely.
  public static WatchlistRepository newInstance(AuthManager authManager) {
    return new WatchlistRepository(authManager);
  }
}
