/*
 * Supplies an AuthManager to Dagger by taking a Context from the held provider and passing it to
 * AuthModule's provideAuthManager. get() resolves the context only when it runs, and the static
 * provideAuthManager is the path that both get() and direct callers share.
 */
package com.example.stockit.di;

import android.content.Context;

import com.example.stockit.utils.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthManagerFactory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;

  public AuthModule_ProvideAuthManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthManager get() {
    return provideAuthManager(contextProvider.get());
  }

  public static AuthModule_ProvideAuthManagerFactory create(Provider<Context> contextProvider) {
    return new AuthModule_ProvideAuthManagerFactory(contextProvider);
  }

  public static AuthManager provideAuthManager(Context context) {
    // A null returned by the module method throws here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthManager(context));
  }
}
