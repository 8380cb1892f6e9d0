/*
 * Produces an ObservableExecutor from an AppModule and two providers, one for the
 * ObservableProvider and one for the SingleProvider. Each get resolves both dependencies afresh
 * and asks the module for a new executor.
 */
package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

public final class ObservableExecutorProvider implements Provider {
  private final AppModule module;

  private final Provider<ObservableProvider> observableProvider;

  private final Provider<SingleProvider> singleProvider;

  public ObservableExecutorProvider(AppModule module, Provider<ObservableProvider> observableProvider,
      Provider<SingleProvider> singleProvider) {
    this.module = module;
    this.observableProvider = observableProvider;
    this.singleProvider = singleProvider;
  }

  public static ObservableExecutorProvider create(AppModule module,
      Provider<ObservableProvider> observableProvider, Provider<SingleProvider> singleProvider) {
    return new ObservableExecutorProvider(module, observableProvider, singleProvider);
  }

  /**
   * Java evaluates arguments left to right, so observableProvider.get() runs before
   * singleProvider.get(). If either provider throws, the module is never called.
   */
  public static ObservableExecutor proxyProvideObservableExecutor(AppModule instance,
      Provider<ObservableProvider> observableProvider, Provider<SingleProvider> singleProvider) {
    return provideObservableExecutor(instance, observableProvider.get(), singleProvider.get());
  }

  /**
   * A null returned by the module raises a NullPointerException with the given message instead of
   * reaching callers.
   */
  public static ObservableExecutor provideObservableExecutor(AppModule instance,
      ObservableProvider checker, SingleProvider schedulers) {
    return Preconditions.checkNotNull(instance.provideObservableExecutor(checker, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ObservableExecutor get() {
    return proxyProvideObservableExecutor(module, observableProvider, singleProvider);
  }
}
