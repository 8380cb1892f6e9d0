package app.logging;

import de.belvetix.spieletipps.domain.abstraction.Logger;

import timber.log.Timber;

/**
 * Each call is passed straight to Timber: info goes to i, error goes to e.
 */
public class LogAdapter implements Logger {
    @Override
    public void info(String message) {
        Timber.i(message);
    }

    @Override
    public void error(Throwable ex) {
        Timber.e(ex);
    }
}
