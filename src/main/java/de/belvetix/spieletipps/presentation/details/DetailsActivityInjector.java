/*
 * Static setters that write an image loader and a screen presenter straight into a
 * DetailsActivity's fields, which must therefore be visible within this package.
 */
package de.belvetix.spieletipps.presentation.details;

import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

public final class DetailsActivityInjector {

  /**
   * Stores the ImageLoader into the activity's imageLoader field.
   */
  public static void setImageLoader(DetailsActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void setPresenter(DetailsActivity instance, DetailsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
