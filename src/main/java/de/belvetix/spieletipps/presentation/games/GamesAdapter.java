/*
 * Adapter behind the games list: setItems hands the games to the base adapter, which builds one
 * GameViewModel per game through createPresenter. Each new row inflates item_game, and each bind
 * attaches that row's presenter plus a click listener that forwards taps to the presenter's
 * trackSearchResultClick.
 */
package de.belvetix.spieletipps.presentation.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.category.adapter.BasePresenterAdapter;

import java.util.List;

public class GamesAdapter extends BasePresenterAdapter<Game, GameViewModel, GamesViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public GamesAdapter(Context context, List<Game> games) {
        this.context = context;
        setItems(games);
    }

    private void onItemClick(int position, View view) {
        presenters.get(position).trackSearchResultClick(position);
    }

    @Override
    protected GameViewModel createPresenter(Game model) {
        GameViewModel presenter = new GameViewModel();
        presenter.setModel(model);
        return presenter;
    }

    @Override
    public void onBindViewHolder(GamesViewHolder holder, int position) {
        super.bindPresenter(holder, position);
        // The listener captures the position at bind time, and a tap uses it to look up the
        // presenter at that index in presenters.
        holder.llRootLayout.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public GamesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_game, parent, false);
        GamesViewHolder holder = new GamesViewHolder(view);
        return holder;
    }
}
