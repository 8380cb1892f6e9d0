package de.belvetix.spieletipps.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ViewFlipper;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void theLauncherOpensTheMainScreenThroughTheGraph() {
        System.setProperty("spieletipps.newsUrl", "http://127.0.0.1:9/");
        System.setProperty("spieletipps.versionUrl", "http://127.0.0.1:9/");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(activity.presenter);
        assertNotNull(activity.categoryModel);
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        assertEquals(0, flipper.getDisplayedChild());
    }
}
