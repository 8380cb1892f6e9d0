package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;

/**
 * Provides the ObservableProvider binding, which AppModule fills with an IoSchedulerProvider.
 */
public final class NetworkCheckerProvider implements Provider {
  private final AppModule module;

  public NetworkCheckerProvider(AppModule module) {
    this.module = module;
  }

  public static NetworkCheckerProvider create(AppModule module) {
    return new NetworkCheckerProvider(module);
  }

  public static ObservableProvider proxyProvideNetworkChecker(AppModule instance) {
    return provideNetworkChecker(instance);
  }

  public static ObservableProvider provideNetworkChecker(AppModule instance) {
    // Throws NullPointerException if the module returns null; no fallback is tried.
    return Preconditions.checkNotNull(instance.provideNetworkChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ObservableProvider get() {
    return proxyProvideNetworkChecker(module);
  }
}
