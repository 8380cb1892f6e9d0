/*
 * Supplies the SingleProvider binding by passing the held AppModule down through the static proxy
 * to its provideSingleProvider method. A null result is rejected, and nothing is cached, so every
 * get asks the module again.
 */
package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;

/**
 * Provides the SingleProvider binding, which AppModule fills with a MainSchedulerProvider.
 */
public final class SingleProviderFactory implements Provider {
  /**
   * Set once in the constructor; the module builds every value returned.
   */
  private final AppModule module;

  public SingleProviderFactory(AppModule module) {
    this.module = module;
  }

  public static SingleProviderFactory create(AppModule module) {
    return new SingleProviderFactory(module);
  }

  public static SingleProvider proxyProvideSingleProvider(AppModule instance) {
    return provideSingleProvider(instance);
  }

  public static SingleProvider provideSingleProvider(AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(instance.provideSingleProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SingleProvider get() {
    // Goes through the static methods, so get and direct static calls share one null check.
    return proxyProvideSingleProvider(module);
  }
}
