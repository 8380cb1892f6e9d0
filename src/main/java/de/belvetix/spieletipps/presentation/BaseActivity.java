/*
 * Base for screens. onCreate builds the content through setupContent and then applies the dark
 * theme if settings ask for it; onResume clears the navigator's navigating flag. appSettings must
 * be injected before onCreate and navigator before onResume, or these calls throw.
 */
package de.belvetix.spieletipps.presentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void setupContent();

    protected Tracker tracker;

    protected Logger logger;

    protected AppSettings appSettings;

    protected Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContent();

        if (appSettings.isDarkTheme())
            setTheme(R.style.AppTheme_Dark);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigator.setNavigating(false);
    }
}
