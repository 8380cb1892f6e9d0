package de.belvetix.spieletipps.presentation.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;

/**
 * Provides AppSettings, built by AppModule from the Application in applicationProvider.
 */
public final class ContextProvider implements Provider {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextProvider create(AppModule module, Provider<Application> applicationProvider) {
    return new ContextProvider(module, applicationProvider);
  }

  public static AppSettings proxyProvideContext(AppModule instance, Provider<Application> applicationProvider) {
    // The Application is fetched on every call. A null Application fails inside AppModule at
    // getApplicationContext, before this check runs.
    return provideContext(instance, applicationProvider.get());
  }

  public static AppSettings provideContext(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppSettings get() {
    return proxyProvideContext(module, applicationProvider);
  }
}
