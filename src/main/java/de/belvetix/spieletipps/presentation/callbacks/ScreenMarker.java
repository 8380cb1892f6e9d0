package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Ein Marker-Interface.
 */
public interface ScreenMarker {
}
