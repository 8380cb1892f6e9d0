package de.belvetix.spieletipps.presentation.main;

/**
 * This component injects dependencies to a MainActivity.
 */
public interface MainActivityInjector {

  /**
   * Called with the activity whose dependencies are to be set; returns a MainActivity.
   */
  MainActivity inject(MainActivity activity);
}
