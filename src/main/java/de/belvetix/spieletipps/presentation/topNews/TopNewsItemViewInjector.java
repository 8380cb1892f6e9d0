/*
 * Static setters that assign an ImageLoader and an AppSettings directly to the fields of a
 * TopNewsItemView. Because they write those fields directly, the fields must stay non-private.
 */
package de.belvetix.spieletipps.presentation.topNews;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

public final class TopNewsItemViewInjector {
    public static void setImageLoader(TopNewsItemView injectionTarget, ImageLoader injectedFiled) {
        injectionTarget.imageLoader = injectedFiled;
    }

    public static void setAppSettings(TopNewsItemView injectionTarget, AppSettings injectedFiled) {
        injectionTarget.appSettings = injectedFiled;
    }
}
