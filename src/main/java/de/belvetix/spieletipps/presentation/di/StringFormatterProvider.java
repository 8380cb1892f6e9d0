package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

/**
 * Provides the ImageLoader binding, built by AppModule.provideStringFormatter from the current
 * settings.
 */
public final class StringFormatterProvider implements Provider {
  private final AppModule module;

  private final Provider<AppSettings> settingsProvider;

  public StringFormatterProvider(AppModule module, Provider<AppSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static StringFormatterProvider create(AppModule module, Provider<AppSettings> settingsProvider) {
    return new StringFormatterProvider(module, settingsProvider);
  }

  public static ImageLoader proxyProvideStringFormatter(AppModule instance, Provider<AppSettings> settingsProvider) {
    // settingsProvider.get runs on every call, before the module method.
    return provideStringFormatter(instance, settingsProvider.get());
  }

  public static ImageLoader provideStringFormatter(AppModule instance, AppSettings context) {
    // A null ImageLoader from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideStringFormatter(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageLoader get() {
    return proxyProvideStringFormatter(module, settingsProvider);
  }
}
