package de.belvetix.spieletipps.presentation.common.utils;

import a.h.e.a_2;

import android.content.Context;
import android.widget.ImageView;

import b.a.a.l.i.b_2;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;

/**
 * Each loader follows the same rule. In data-save mode only the bundled placeholder drawable is
 * loaded and the url is never read. Otherwise the url is loaded, with that same drawable set
 * through E and I.
 */
public class ImageLoader {

    AppSettings settings;

    public ImageLoader(AppSettings settings) {
        this.settings = settings;
    }

    public void loadImage(Context context, String url, ImageView view) {
        // The setting is checked on every call, so toggling it affects the next load without
        // rebuilding this object.
        if (settings.isDataSaveMode()) {
            b.a.a.e_2.s(context)
                    .s(R.drawable.image_placeholder_square)
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        } else {
            // Unlike the sized loaders below, the url is passed through unchanged.
            b.a.a.e_2.s(context)
                    .t(url)
                    .F()
                    .E(a_2.f(context, R.drawable.image_placeholder_square))
                    .I(a_2.f(context, R.drawable.image_placeholder_square))
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        }
    }

    public void loadWideImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            b.a.a.e_2.s(context)
                    .s(R.drawable.image_placeholder)
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        } else {
            // An empty url gets no size suffix. A null url throws here.
            if (url.length() > 0) {
                // The suffix starts with '?', so the url is expected to have no query string of
                // its own.
                url += "?width=1000&height=600";
            }
            b.a.a.e_2.s(context)
                    .t(url)
                    .F()
                    .E(a_2.f(context, R.drawable.image_placeholder))
                    .I(a_2.f(context, R.drawable.image_placeholder))
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        }
    }

    public void loadCardImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            b.a.a.e_2.s(context)
                    .s(R.drawable.image_placeholder)
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        } else {
            // An empty url gets no suffix. A null url throws here.
            if (url.length() > 0) {
                url += "?width=500&height=300";
            }
            b.a.a.e_2.s(context)
                    .t(url)
                    .F()
                    .E(a_2.f(context, R.drawable.image_placeholder))
                    .I(a_2.f(context, R.drawable.image_placeholder))
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        }
    }

    public void loadSquareImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            b.a.a.e_2.s(context)
                    .s(R.drawable.image_placeholder_square)
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        } else {
            // Same guard as above. The 360x360 request matches the square placeholder.
            if (url.length() > 0) {
                url += "?width=360&height=360";
            }
            b.a.a.e_2.s(context)
                    .t(url)
                    .F()
                    .E(a_2.f(context, R.drawable.image_placeholder_square))
                    .I(a_2.f(context, R.drawable.image_placeholder_square))
                    .i(b_2.ALL)
                    .B()
                    .x(android.R.anim.fade_in)
                    .l(view);
        }
    }
}
