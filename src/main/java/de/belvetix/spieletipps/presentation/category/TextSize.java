/*
 * Three text size options; their declaration order fixes each ordinal.
 */
package de.belvetix.spieletipps.presentation.category;

public enum TextSize {

    SMALL,
    MEDIUM,
    LARGE
}
