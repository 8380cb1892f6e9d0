/*
 * Builds an ArticleCache on demand from an AppModule and a provider of AppSettings.
 */
package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;

public final class CacheProvider implements Provider {
  private final AppModule module;

  private final Provider<AppSettings> settingsProvider;

  public CacheProvider(AppModule module, Provider<AppSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static CacheProvider create(AppModule module, Provider<AppSettings> settingsProvider) {
    return new CacheProvider(module, settingsProvider);
  }

  /**
   * Pulls a fresh AppSettings from settingsProvider on every call, then delegates to the module,
   * so each get yields a new ArticleCache. If the module returns null, the call ends in a
   * NullPointerException.
   */
  public static ArticleCache proxyProvideCache(AppModule instance, Provider<AppSettings> settingsProvider) {
    return provideCache(instance, settingsProvider.get());
  }

  public static ArticleCache provideCache(AppModule instance, AppSettings context) {
    return Preconditions.checkNotNull(instance.provideCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ArticleCache get() {
    return proxyProvideCache(module, settingsProvider);
  }
}
