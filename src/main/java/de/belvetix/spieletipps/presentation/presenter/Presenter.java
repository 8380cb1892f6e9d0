package de.belvetix.spieletipps.presentation.presenter;

/**
 * Im [Model View Presenter](https://en.wikipedia.org/wiki/Model%E2%80%93view%E2%80%93presenter)-Muster
 * ist der Presenter für die Interaktion zwischen {@link #model} und {@link #view} zuständig.
 *
 * @param <T> The generic type of the model
 * @param <V> The generic type of the view
 */
public abstract class Presenter<T, V> {

    /**
     * Das Model, das der Presenter mit der {@link #view} verbindet.
     */
    protected T model;

    /**
     * Die gebundene View; ohne Bindung ist das Feld null.
     */
    protected V view;

    /**
     * {@link #position} ist die Position innerhalb einer Presenterliste.
     */
    protected int position;

    /**
     * Initializer setzt die {@link #position} auf {@code -1} und erscheint damit als "unbekannt".
     */
    public Presenter() {
        // -1 marks the position as unset until setPosition is called, since list positions start
        // at 0.
        position = -1;
    }

    /**
     * Setzt das Model; sind View und Model vorhanden, wird gerendert.
     *
     * @param model T model
     */
    public void setModel(T model) {
        this.model = model;
        // Rendering fires on whichever of model or view arrives last, and again each time either
        // is replaced. Setting null skips rendering but leaves the old display.
        if (isReady()) {
            render();
        }
    }

    /**
     * Die View wird mit diesem Aufruf gebunden.
     *
     * @param view V view
     */
    public void setView(V view) {
        this.view = view;
        if (isReady()) {
            render();
        }
    }


    /**
     * Bereitschaft prüfen
     *
     * @return sind View und Model bereit
     */
    protected boolean isReady() {
        // Both must be non-null, so render implementations can rely on view and model.
        return view != null && model != null;
    }

    /**
     * Position in der Liste setzen
     *
     * @param position int Position in einer Presenterliste
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Verbindeln der View mit dem Model erfolgt normal hier.
     */
    protected abstract void render();

}
