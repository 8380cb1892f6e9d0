/*
 * Backs the interests list: each row shows one category, a tap toggles its status and a drag
 * handle reorders it. Two maps share one integer key per category: categoryOrder holds its list
 * position and categoryStatus whether it is active, while the key also indexes the category name
 * and color arrays. Changes edit these maps in place and hand the whole map to the ValuesListener
 * or CheckedStatesListener. Position 0 is fixed: it shows a lock icon, ignores taps and is left
 * out of moves. setItemTouchHelper must be called before the first handle touch.
 */
package de.belvetix.spieletipps.presentation.interests;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.CheckedStatesListener;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.DragStateListener;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ItemActionListener;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ValuesListener;

import java.util.HashMap;
import java.util.Map;

public class InterestsAdapter extends RecyclerView.Adapter<InterestsAdapter.ViewHolder> implements ItemActionListener {

    /**
     * Holds the card, title and handle views bound by ButterKnife; its drag start and finish
     * callbacks do nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements DragStateListener {

        @BindView(R.id.rootLayout) CardView rootLayout;
        @BindView(R.id.categoryName) TextView categoryName;
        @BindView(R.id.reorderIcon) ImageView reorderIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onDragStarted() {}

        @Override
        public void onDragFinished() {}
    }

    /**
     * When true, row text keeps the black or white base color from its position instead of the
     * status-specific light-theme colors.
     */
    private boolean darkTheme;

    /**
     * Captured in onCreateViewHolder, which runs before any onBindViewHolder that uses it.
     */
    private Context context;
    private HashMap<Integer, Integer> categoryOrder;
    private HashMap<Integer, Boolean> categoryStatus;

    private ItemTouchHelper itemTouchHelper;

    private ValuesListener orderListener;
    private CheckedStatesListener statusListener;

    public InterestsAdapter(HashMap<Integer, Integer> categoryOrder, HashMap<Integer, Boolean> categoryStatus, ValuesListener orderListener, CheckedStatesListener statusListener, boolean darkTheme) {
        this.categoryOrder = categoryOrder;
        this.orderListener = orderListener;
        this.statusListener = statusListener;
        this.darkTheme = darkTheme;
        this.categoryStatus = categoryStatus;
    }

    /**
     * Counts active categories by looking up keys 0 through size minus 1 in categoryStatus.
     */
    private int countActive() {
        int counter = 0;
        for (int i = 0; i < categoryStatus.size(); i++) {
            if (categoryStatus.get(i)) counter++;
        }
        return counter;
    }

    private boolean onReorderTouch(final ViewHolder holder, View v, MotionEvent e) {
        // Every touch on the handle is passed to the item touch helper
        itemTouchHelper.startDrag(holder);
        // Returning true consumes the touch on the handle.
        return true;
    }

    private void onCategoryClick(final ViewHolder holder, View v) {
        // Flips the status of the category whose order value is this row's position, reports the
        // whole status map and redraws the row.
        categoryStatus.put(AppUtils.findKeyByValue(categoryOrder, holder.getAdapterPosition()), !categoryStatus.get(AppUtils.findKeyByValue(categoryOrder, holder.getAdapterPosition())));
        statusListener.onCheckedStatesChanged(categoryStatus);
        notifyItemChanged(holder.getAdapterPosition());

        // Example: statuses {0: true, 1: false, 2: true}; tapping key 2 leaves only key 0 active,
        // so the count is 1 and activateAll switches keys 1 and 2 back on, followed by a second
        // status report.
        if (countActive() == 1) {
            activateAll();
            statusListener.onCheckedStatesChanged(categoryStatus);
        }
    }

    private void activateAll() {
        // Starts at key 1, leaving key 0 unchanged, and redraws each key's row at the position
        // categoryOrder holds for it.
        for (int i = 1; i < categoryStatus.size(); i++) {
            categoryStatus.put(i, true);
            notifyItemChanged(categoryOrder.get(i));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row's category key selects the title from the categories string array and, further
        // down, the tint from interestsColors.
        holder.categoryName.setText(context.getResources().getStringArray(R.array.categories)[AppUtils.findKeyByValue(categoryOrder, position)]);

        // Set the text color of the category title.
        holder.categoryName.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.black : R.color.white));

        // Use custom font.
        holder.categoryName.setTypeface(App.mediumTypeface);

        // Set the background color of the category item based on the status.
        if (categoryStatus.get(AppUtils.findKeyByValue(categoryOrder, position))) {
            Drawable selectedBackground = ContextCompat.getDrawable(context, R.drawable.interests_background);
            selectedBackground.setColorFilter(context.getResources().getIntArray(R.array.interestsColors)[AppUtils.findKeyByValue(categoryOrder, position)], PorterDuff.Mode.MULTIPLY);
            holder.rootLayout.setBackground(selectedBackground);
            // In the light theme, active rows below the first switch to the on-text color, while
            // row 0 keeps black.
            if (!darkTheme && position > 0) {
                holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.interest_on_text_color));
            }
        } else {
            // Inactive rows use the off background; in the light theme their text takes the off
            // color, row 0 included.
            holder.rootLayout.setBackgroundResource(R.drawable.interests_off_background);
            if (!darkTheme) {
                holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.interest_off_text_color));
            }
        }

        // Row 0 gets a lock icon and a disabled handle; every other row gets the reorder icon.
        holder.reorderIcon.setImageDrawable(ContextCompat.getDrawable(context, position == 0 ? R.drawable.ic_lock : R.drawable.ic_reorder));
        holder.reorderIcon.setEnabled(position != 0);
        holder.reorderIcon.setOnTouchListener((v, e) -> onReorderTouch(holder, v, e));

        // Only positions above 0 react to taps; a recycled holder at the top loses its listener.
        if (position > 0) {
            holder.rootLayout.setOnClickListener(v -> onCategoryClick(holder, v));
        } else {
            holder.rootLayout.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest, parent, false);
        return new ViewHolder(v);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Only moves between positions above 0 are applied. The moved key takes toPosition and the
     * keys in between close the gap. Example: keys A, B, C, D at 0 to 3, move 1 to 3: B gets 3, C
     * goes 2 to 1, D goes 3 to 2, giving A0 C1 D2 B3. Moving 3 to 1 instead shifts the entries at
     * 1 and 2 up by one.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition > 0 && toPosition > 0) {
            int movedEntryKey = AppUtils.findKeyByValue(categoryOrder, fromPosition);
            categoryOrder.put(movedEntryKey, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            if (fromPosition < toPosition) {
                for (Map.Entry<Integer, Integer> entry : categoryOrder.entrySet()){
                    if (entry.getValue() > fromPosition && entry.getValue() <= toPosition && entry.getKey() != movedEntryKey) {
                        categoryOrder.put(entry.getKey() , entry.getValue() - 1);
                    }
                }
            } else {
                for (Map.Entry<Integer, Integer> entry : categoryOrder.entrySet()){
                    if (entry.getValue() >= toPosition && entry.getValue() < fromPosition && entry.getKey() != movedEntryKey) {
                        categoryOrder.put(entry.getKey() , entry.getValue() + 1);
                    }
                }
            }
            // The full updated map goes to the listener after every accepted move.
            orderListener.onValuesChanged(categoryOrder);
        }
    }

    @Override
    public void onItemSwiped(int position) {
        // A swipe removes no category: the card comes back.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of entries in categoryOrder.
        return categoryOrder.size();
    }
}
