/*
 * Turns RecyclerView item gestures into ItemActionListener calls: vertical drags report a move
 * between two adapter positions, and horizontal swipes report the swiped position. Each view
 * holder must implement DragStateListener, which is told when its item leaves idle and when it is
 * cleared. Long-press dragging is off, so any drag has to be started from code.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemActionListener callback;


    public ItemTouchCallback(ItemActionListener callback) {

        this.callback = callback;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Both swipe and drag count as non-idle and call onDragStarted. On a return to idle the
        // holder may be null, so this check also skips the cast.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            ((DragStateListener)viewHolder).onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Runs when the interaction ends and pairs each onDragStarted with an onDragFinished.
        super.clearView(recyclerView, viewHolder);
        ((DragStateListener)viewHolder).onDragFinished();

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // START and END follow layout direction, so a right-to-left layout swaps the sides.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Item wurde verschoben


        callback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // Returning true tells ItemTouchHelper that the move took place, so the listener is
        // expected to reorder its data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        callback.onItemSwiped(viewHolder.getAdapterPosition());

    }

    @Override
    public boolean isLongPressDragEnabled() {

        // Drags begin only through an explicit ItemTouchHelper.startDrag call.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }




}
