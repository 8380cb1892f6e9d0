package de.belvetix.spieletipps.presentation.presenterholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.belvetix.spieletipps.presentation.presenter.Presenter;

/**
 * Erklärt eine View zur V eines MVP-Musters und stellt bei Bedarf den konkreten Presenter P bereit.
 * <p/>
 * Presenter werden über {@link #bindPresenter(Presenter)} mit der View verknüpft.
 *
 * @param <P> The explicit type of the presenter
 */
public abstract class PresenterViewHolder<P extends Presenter> extends RecyclerView.ViewHolder {

    protected P presenter; // für den Presenter

    public PresenterViewHolder(View root) {
        super(root);
    }

    /**
     * über diese Methode wird ein P an die View (also uns) gebunden; der P erhält dabei diese View.
     *
     * @param presenter P
     */
    public void bindPresenter(P presenter) {
        this.presenter = presenter;
        // Store the presenter first, then hand over this holder; setView renders at once if the
        // presenter already has a model. A null presenter fails here.
        this.presenter.setView(this);
    }

    /*
     * Presenter losreißen.
     */
    public void unbindPresenter() {
        // Both sides are dropped, so the presenter no longer renders into this recycled view.
        if (this.presenter != null) {
            this.presenter.setView(null);
        }
        this.presenter = null;
    }
}
