package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.Logger;

/**
 * Provides the Logger binding; AppModule returns a new LogAdapter on each call.
 */
public final class LoggerProvider implements Provider {
  private final AppModule module;

  public LoggerProvider(AppModule module) {
    this.module = module;
  }

  public static LoggerProvider create(AppModule module) {
    return new LoggerProvider(module);
  }

  public static Logger proxyProvideLogger(AppModule instance) {
    return provideLogger(instance);
  }

  public static Logger provideLogger(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Logger get() {
    return proxyProvideLogger(module);
  }
}
