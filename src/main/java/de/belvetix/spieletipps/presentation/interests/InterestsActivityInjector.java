package de.belvetix.spieletipps.presentation.interests;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;
import de.belvetix.spieletipps.presentation.Navigator;

/**
 * Sets the activity's package-visible fields. All four must be set before onCreate continues past
 * injectDependencies().
 */
public final class InterestsActivityInjector {
  public static void injectTracker(InterestsActivity instance, AppStateStore tracker) {
    instance.tracker = tracker;
  }

  public static void injectScreenState(InterestsActivity instance, Navigator screenState) {
    instance.screenState = screenState;
  }

  public static void injectInteractor(InterestsActivity instance, AppSettings interactor) {
    instance.interactor = interactor;
  }

  public static void injectPresenter(InterestsActivity instance, InterestsPresenter presenter) {
    instance.presenter = presenter;
  }
}
