/*
 * Logging port: info takes text and error takes a Throwable.
 */
package de.belvetix.spieletipps.domain.abstraction;

public interface Logger {

    void info(String message);

    void error(Throwable error);

}
