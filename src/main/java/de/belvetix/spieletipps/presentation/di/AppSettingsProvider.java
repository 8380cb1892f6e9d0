package de.belvetix.spieletipps.presentation.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;

/**
 * Provides AppSettings, built by AppModule from the Application in applicationProvider.
 */
public final class AppSettingsProvider implements Provider {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppSettingsProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppSettingsProvider create(AppModule module, Provider<Application> applicationProvider) {
    return new AppSettingsProvider(module, applicationProvider);
  }

  public static AppSettings proxyProvideAppSettings(AppModule instance, Provider<Application> applicationProvider) {
    // The Application is fetched on every call. A null Application fails inside AppModule at
    // getApplicationContext, before this check runs.
    return provideAppSettings(instance, applicationProvider.get());
  }

  public static AppSettings provideAppSettings(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideAppSettings(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppSettings get() {
    return proxyProvideAppSettings(module, applicationProvider);
  }
}
