/*
 * Supplies the Application held by an AppModule. get passes through proxyProvideApplication to
 * provideApplication, which reads module.getApplication(). If the module was built with null, the
 * check throws a NullPointerException carrying the given message.
 */
package de.belvetix.spieletipps.presentation.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationProvider implements Provider {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  public static ApplicationProvider create(AppModule module) {
    return new ApplicationProvider(module);
  }

  public static Application proxyProvideApplication(AppModule instance) {
    return provideApplication(instance);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Application get() {
    return proxyProvideApplication(module);
  }
}
