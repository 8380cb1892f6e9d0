/*
 * NewsViewHolder subtype whose constructor passes a null view, zero width and no mode.
 */
package de.belvetix.spieletipps.presentation.news;

public class RateAppViewHolder extends NewsViewHolder {
    protected RateAppViewHolder()
    {
        super(null, 0, null);
    }
}
