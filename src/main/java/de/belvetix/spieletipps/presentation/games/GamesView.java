/*
 * RecyclerView subclass, built from layout XML, that shows games in a vertical list. The
 * constructor sets it up once: no overscroll effect, full-size layout params, no padding clipping,
 * a vertical LinearLayoutManager and a background taken from the theme. setGames then supplies the
 * data.
 */
package de.belvetix.spieletipps.presentation.games;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Game;

import java.util.List;

/**
 * Component to display games in a list
 */
public class GamesView extends RecyclerView {
    private GamesAdapter adapter;
    private LinearLayoutManager layoutManager;

    public GamesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // With clipping off, rows scroll through the padding area instead of being cut off at its
        // edge.
        setClipToPadding(false);
        setLayoutParams(layoutParams);
        initLayoutManager();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // Passing true makes the theme follow references to the final value, so data holds the
        // resolved color.
        theme.resolveAttribute(R.attr.backgroundColor, typedValue, true);

        int backgroundColor = typedValue.data;
        setBackgroundColor(backgroundColor);
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext(), VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    public void setGames(List<Game> games) {
        // Each call builds a fresh adapter, which replaces the previous list entirely.
        adapter = new GamesAdapter(getContext(), games);
        setAdapter(adapter);
    }
}
