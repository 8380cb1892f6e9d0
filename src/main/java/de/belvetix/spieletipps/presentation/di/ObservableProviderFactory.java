package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;

/**
 * Provides the ObservableProvider binding, which AppModule fills with an IoSchedulerProvider.
 */
public final class ObservableProviderFactory implements Provider {
  private final AppModule module;

  public ObservableProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ObservableProviderFactory create(AppModule module) {
    return new ObservableProviderFactory(module);
  }

  public static ObservableProvider proxyProvideObservableProvider(AppModule instance) {
    return provideObservableProvider(instance);
  }

  public static ObservableProvider provideObservableProvider(AppModule instance) {
    // Throws NullPointerException if the module returns null; no fallback is tried.
    return Preconditions.checkNotNull(instance.provideObservableProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ObservableProvider get() {
    return proxyProvideObservableProvider(module);
  }
}
