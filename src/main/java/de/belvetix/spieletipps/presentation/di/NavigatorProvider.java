/*
 * Hands out a Navigator by calling AppModule.provideNavigator on each get, so every call returns a
 * new instance. The Preconditions check turns a null from the module into a NullPointerException
 * carrying the given message.
 */
package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.presentation.Navigator;

public final class NavigatorProvider implements Provider {
  private final AppModule module;

  public NavigatorProvider(AppModule module) {
    this.module = module;
  }

  public static NavigatorProvider create(AppModule module) {
    return new NavigatorProvider(module);
  }

  public static Navigator proxyProvideNavigator(AppModule instance) {
    return provideNavigator(instance);
  }

  public static Navigator provideNavigator(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigator get() {
    return proxyProvideNavigator(module);
  }
}
