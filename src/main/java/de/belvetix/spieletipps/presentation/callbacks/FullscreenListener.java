package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Told when a web page's video enters and leaves fullscreen.
 */
public interface FullscreenListener {
    /**
     * The fullscreen video was closed.
     */
    void onExitFullscreen();

    /**
     * A video went fullscreen.
     */
    void onEnterFullscreen();
}
