/*
 * Declares the injection entry point that fills an InterestsActivity's dependencies.
 */
package de.belvetix.spieletipps.presentation.interests;

public interface InterestsComponent {
    InterestsActivity inject(InterestsActivity activity);
}
