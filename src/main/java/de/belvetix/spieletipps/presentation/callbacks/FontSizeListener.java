package de.belvetix.spieletipps.presentation.callbacks;

import de.belvetix.spieletipps.presentation.details.DetailsItemPresenter;

public interface FontSizeListener {
    /**
     * Reports the details page whose font size was changed, with the new size.
     */
    void onFontSizeChanged(DetailsItemPresenter presenter, int size);
}
