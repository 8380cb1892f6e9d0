package de.belvetix.spieletipps.presentation.common.utils;

import android.content.Context;

import b.a.a.f_2;
import b.a.a.l.i.o.g_2;
import b.a.a.l.i.o.i_2;
import b.a.a.n.a_2;

public class CustomGlideModule implements a_2 {

    @Override
    public void a(Context context, f_2 builder) {
        // set cache sizes
        i_2 calculator = new i_2(context);
        int memoryCacheSize = calculator.c();
        int bitmapPoolSize = calculator.a();

        // Both sizes are scaled up by a fifth over the computed defaults; for example, 20,000,000
        // becomes 24,000,000. The int cast truncates any fraction.
        int customMemoryCacheSize = (int) (1.2 * memoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * bitmapPoolSize);

        builder.d(new g_2(customMemoryCacheSize));
        builder.b(new b.a.a.l.i.n.f_2(customBitmapPoolSize));

        // The fixed value 300000000 does not depend on the device, unlike the two sizes above.
        builder.c(new b.a.a.l.i.o.f_2(context, 300000000));
    }

    @Override
    public void b(Context context, b.a.a.e_2 registry) {

    }
}
