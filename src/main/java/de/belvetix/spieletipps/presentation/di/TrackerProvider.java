package de.belvetix.spieletipps.presentation.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import de.belvetix.spieletipps.domain.abstraction.Tracker;

/**
 * Provides the Tracker from AppModule; every get call returns a new FirebaseTracker.
 */
public final class TrackerProvider implements Provider {
  private final AppModule module;

  public TrackerProvider(AppModule module) {
    this.module = module;
  }

  public static TrackerProvider create(AppModule module) {
    return new TrackerProvider(module);
  }

  public static Tracker proxyProvideTracker(AppModule instance) {
    return provideTracker(instance);
  }

  public static Tracker provideTracker(AppModule instance) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Tracker get() {
    return proxyProvideTracker(module);
  }
}
