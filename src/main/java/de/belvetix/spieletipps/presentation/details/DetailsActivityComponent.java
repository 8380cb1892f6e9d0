/*
 * Component contract with a single inject method for DetailsActivity instances.
 */
package de.belvetix.spieletipps.presentation.details;

public interface DetailsActivityComponent {

    DetailsActivity inject(DetailsActivity activity);
}
