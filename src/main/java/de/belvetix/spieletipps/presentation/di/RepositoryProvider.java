package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;

/**
 * Provides the AppStateStore from AppModule; every get call returns a new FirebaseTracker.
 */
public final class RepositoryProvider implements Provider {
  private final AppModule module;

  public RepositoryProvider(AppModule module) {
    this.module = module;
  }

  public static RepositoryProvider create(AppModule module) {
    return new RepositoryProvider(module);
  }

  public static AppStateStore proxyProvideDomainRepository(AppModule instance) {
    return provideDomainRepository(instance);
  }

  public static AppStateStore provideDomainRepository(AppModule instance) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDomainRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppStateStore get() {
    return proxyProvideDomainRepository(module);
  }
}
