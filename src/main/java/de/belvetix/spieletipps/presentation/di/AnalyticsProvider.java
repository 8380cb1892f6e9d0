package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.Logger;

/**
 * Provides the Logger binding; AppModule returns a new LogAdapter on each call.
 */
public final class AnalyticsProvider implements Provider {
  private final AppModule module;

  public AnalyticsProvider(AppModule module) {
    this.module = module;
  }

  public static AnalyticsProvider create(AppModule module) {
    return new AnalyticsProvider(module);
  }

  public static Logger proxyProvideAnalytics(AppModule instance) {
    return provideAnalytics(instance);
  }

  public static Logger provideAnalytics(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Logger get() {
    return proxyProvideAnalytics(module);
  }
}
