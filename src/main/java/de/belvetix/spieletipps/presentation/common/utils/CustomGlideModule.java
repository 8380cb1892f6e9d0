/*
 * Glide setup module: applyOptions raises the memory cache and bitmap pool to 120 percent of the
 * sizes Glide computes for the device, and places a disk cache in the app's internal cache
 * directory; registerComponents adds nothing.
 */
package de.belvetix.spieletipps.presentation.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // set cache sizes
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // The int cast truncates, e.g. a computed 40,000,000 bytes becomes 48,000,000.
        int customMemoryCacheSize = (int) (1.2 * memoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * bitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // Disk cache limit of 300,000,000 bytes, kept in internal cache storage and removed with
        // the app's cache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 300000000));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
