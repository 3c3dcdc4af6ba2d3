/*
 * Builds a ProfileViewModel for Dagger from one AuthManager provider. create() only wraps that
 * provider, get() resolves it and passes the result to newInstance, and newInstance calls the
 * constructor directly.
 */
package com.example.stockit.ui.screens.profile;

import com.example.stockit.utils.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  public ProfileViewModel_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each call builds a new view model; whether the AuthManager is shared depends on the
    // provider's scope.
    return newInstance(authManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AuthManager> authManagerProvider) {
    return new ProfileViewModel_Factory(authManagerProvider);
  }

  public static ProfileViewModel newInstance(AuthManager authManager) {
    return new ProfileViewModel(authManager);
  }
}
