package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;

/**
 * Provides the SingleProvider binding, which AppModule fills with a MainSchedulerProvider.
 */
public final class SettingsStoreProvider implements Provider {
  private final AppModule module;

  public SettingsStoreProvider(AppModule module) {
    this.module = module;
  }

  public static SettingsStoreProvider create(AppModule module) {
    return new SettingsStoreProvider(module);
  }

  public static SingleProvider proxyProvideSettingsStore(AppModule instance) {
    return provideSettingsStore(instance);
  }

  public static SingleProvider provideSettingsStore(AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(instance.provideSettingsStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SingleProvider get() {
    return proxyProvideSettingsStore(module);
  }
}
