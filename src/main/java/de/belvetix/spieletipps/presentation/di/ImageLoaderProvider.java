package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

/**
 * Provides the ImageLoader binding, built by AppModule.provideImageLoader from the current
 * settings.
 */
public final class ImageLoaderProvider implements Provider {
  private final AppModule module;

  private final Provider<AppSettings> settingsProvider;

  public ImageLoaderProvider(AppModule module, Provider<AppSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static ImageLoaderProvider create(AppModule module, Provider<AppSettings> settingsProvider) {
    return new ImageLoaderProvider(module, settingsProvider);
  }

  public static ImageLoader proxyProvideImageLoader(AppModule instance, Provider<AppSettings> settingsProvider) {
    // settingsProvider.get runs on every call, before the module method.
    return provideImageLoader(instance, settingsProvider.get());
  }

  public static ImageLoader provideImageLoader(AppModule instance, AppSettings context) {
    // A null ImageLoader from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageLoader get() {
    return proxyProvideImageLoader(module, settingsProvider);
  }
}
