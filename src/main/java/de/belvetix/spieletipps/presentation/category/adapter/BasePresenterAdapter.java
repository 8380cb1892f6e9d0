package de.belvetix.spieletipps.presentation.category.adapter;

import androidx.recyclerview.widget.RecyclerView;

import de.belvetix.spieletipps.presentation.presenter.Presenter;
import de.belvetix.spieletipps.presentation.presenterholder.PresenterViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base adapter to use Presenters with RecyclerView views.
 */
public abstract class BasePresenterAdapter<M, P extends Presenter,
    VH extends PresenterViewHolder> extends RecyclerView.Adapter<VH> {

  /**
   * presenters is keyed by item index. position counts added items, so the keys run from 0 to
   * size-1 and position equals items.size().
   */
  protected final Map<Integer, P> presenters = new HashMap<>();
  protected final List<M> items = new ArrayList<>();

  /**
   * Used to bind the Presenter to current model and save the index.
   */
  protected int position = 0;

  protected abstract P createPresenter(final M model);

  private void addItem(final M item) {
    items.add(item);
    presenters.put(position++, createPresenter(item));
  }

  private void clearItems() {
    items.clear();
    presenters.clear();
    position = 0;
  }

  public void appendItems(Collection<M> appendItems) {
    for (M item : appendItems) {
      addItem(item);
    }
    // The range passed to notifyItemRangeInserted starts at the old size. Example: 5 items plus 3 appended gives start 5
    // and count 3.
    final int size = appendItems.size();
    notifyItemRangeInserted(items.size() - size, size);
  }

  public void setItems(Collection<M> n) {
    clearItems();
    for (M item : n) {
      addItem(item);
    }
    notifyDataSetChanged();
  }

  protected int indexOfItem(M item) {
    return items.indexOf(item);
  }

  public void bindPresenter(VH holder, int position) {
    // If there is no presenter for this position, the holder is left unbound.
    if (presenters.get(position) != null) {
      presenters.get(position).setPosition(position);
      holder.bindPresenter(presenters.get(position));
    }
  }

  @Override
  public boolean onFailedToRecycleView(final VH holder) {
    holder.unbindPresenter();
    return super.onFailedToRecycleView(holder);
  }

  @Override public void onViewRecycled(VH holder) {
    super.onViewRecycled(holder);
    holder.unbindPresenter();
  }

  public void removeItem(final M item) {
    final int index = indexOfItem(item);
    if (index < 0) {
      return;
    }

    // remove(item) drops the first equal element, which is the same one indexOf found.
    items.remove(item);
    presenters.remove(index);

    // copies the presenter values and puts them back with the correct index
    // so that the presenter keys match the item indices again
    List<Presenter> presenterList = new ArrayList<>(presenters.values());
    presenters.clear();

    // Every remaining presenter is re-keyed and given the model now at its index, and position
    // ends at the new item count.
    position = 0;
    for (Presenter p : presenterList) {
      p.setModel(items.get(position));
      ((Map) presenters).put(position, p);
      position ++;
    }

    notifyItemRemoved(index);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
