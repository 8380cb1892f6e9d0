package de.belvetix.spieletipps.presentation.details;

import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

public final class DetailsActivityInjector {

  /**
   * Stores the ImageLoader into the activity's preferences field.
   */
  public static void setDisplayHelper(DetailsActivity instance, ImageLoader displayHelper) {
    instance.preferences = displayHelper;
  }

  public static void setDetailsView(DetailsActivity instance, DetailsActivityView detailsView) {
    instance.presenter = detailsView;
  }
}
