/*
 * Four Glide loaders that differ only in placeholder shape and in the size query added to the url.
 * The injected settings are read on every call, so a change to data-save mode applies from the
 * next load on without a new loader.
 */
package de.belvetix.spieletipps.presentation.common.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;

/**
 * Each loader follows the same rule. In data-save mode only the bundled placeholder drawable is
 * loaded and the url is never read. Otherwise the url is loaded, with that same drawable set
 * through placeholder and error.
 */
public class ImageLoader {

    /**
     * Package-private and set only by the constructor; a null value fails with
     * NullPointerException on the first load.
     */
    AppSettings settings;

    public ImageLoader(AppSettings settings) {
        this.settings = settings;
    }

    public void loadImage(Context context, String url, ImageView view) {
        // In data-save mode no centerCrop is applied, so the placeholder is drawn by the view's
        // own scale type.
        if (settings.isDataSaveMode()) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_square)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        } else {
            // This loader passes the url unchanged, without a size query.
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder_square))
                    .error(ContextCompat.getDrawable(context, R.drawable.image_placeholder_square))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        }
    }

    public void loadWideImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        } else {
            // An empty url gets no query, so it reaches Glide as is and the error drawable shows;
            // a null url fails here with NullPointerException.
            if (url.length() > 0) {
                // E.g. ".../a.jpg" becomes ".../a.jpg?width=1000&height=600", a 5:3 image.
                url += "?width=1000&height=600";
            }
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                    .error(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        }
    }

    public void loadCardImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        } else {
            if (url.length() > 0) {
                // Same 5:3 ratio as the wide image, at half its size.
                url += "?width=500&height=300";
            }
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                    .error(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        }
    }

    public void loadSquareImage(Context context, String url, ImageView view) {
        if (settings.isDataSaveMode()) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_square)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        } else {
            if (url.length() > 0) {
                // A square size to match the square placeholder used here.
                url += "?width=360&height=360";
            }
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder_square))
                    .error(ContextCompat.getDrawable(context, R.drawable.image_placeholder_square))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .animate(android.R.anim.fade_in)
                    .into(view);
        }
    }
}
