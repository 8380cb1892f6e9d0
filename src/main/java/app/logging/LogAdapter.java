package app.logging;

import de.belvetix.spieletipps.domain.abstraction.Logger;

/**
 * Each call is passed straight to k.a.a_2: info goes to a, error goes to b.
 */
public class LogAdapter implements Logger {
    @Override
    public void info(String message) {
        k.a.a_2.a(message);
    }

    @Override
    public void error(Throwable ex) {
        k.a.a_2.b(ex);
    }
}
