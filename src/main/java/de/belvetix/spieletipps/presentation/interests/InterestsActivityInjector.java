/*
 * Assigns the tracker, navigator, settings and presenter fields of an InterestsActivity, one
 * static method per field. The fields are package-private, so these methods in the same package
 * can write them directly.
 */
package de.belvetix.spieletipps.presentation.interests;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.presentation.Navigator;

public final class InterestsActivityInjector {
  public static void injectTracker(InterestsActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectNavigator(InterestsActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppSettings(InterestsActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectPresenter(InterestsActivity instance, InterestsPresenter presenter) {
    instance.presenter = presenter;
  }
}
