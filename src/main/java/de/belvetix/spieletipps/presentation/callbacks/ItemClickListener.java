package de.belvetix.spieletipps.presentation.callbacks;

import de.belvetix.spieletipps.presentation.details.DetailsItemPresenter;

public interface ItemClickListener {
    /**
     * Reports the clicked details item together with its list position.
     */
    void onItemClick(DetailsItemPresenter presenter, int position);
}
