/*
 * A RecyclerView adapter that picks a row layout per item from an ordered list of delegates.
 * getItemViewType returns the index of the first delegate that accepts the item.
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder hands the row back to
 * the same delegate. A single click listener receives taps and long presses on any row, with the
 * row's current adapter position.
 */
package com.wf.yuhang.adapter.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given list with the first added delegate that accepts each item. The list is kept,
 * not copied: callers change getDatas() and then call notify*.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

  private final Context context;
  private final List<T> datas;
  /**
   * The order of additions matters: a delegate's index is its view type, and earlier delegates win
   * ties.
   */
  private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
  private OnItemClickListener onItemClickListener;

  public MultiItemTypeAdapter(Context context, List<T> datas) {
    this.context = context;
    // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
    this.datas = datas == null ? new ArrayList<T>() : datas;
  }

  public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
    delegates.add(delegate);
    return this;
  }

  public List<T> getDatas() {
    return datas;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemViewType(int position) {
    // For example, if the first delegate rejects an item and the second accepts it, the view type
    // is 1, whatever a third delegate would say.
    for (int i = 0; i < delegates.size(); i++) {
      if (delegates.get(i).isForViewType(getDatas().get(position), position)) {
        return i;
      }
    }
    // Every item must be accepted by some delegate, or this throws while the list is laid out.
    throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
  }

  @NonNull
  @Override
  public CommonRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // viewType is a delegate index from getItemViewType, so it selects the delegate that claimed
    // the item.
    View itemView = LayoutInflater.from(context)
        .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
    final CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(itemView);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read at click time rather than bind time, so rows moved by later inserts
        // still report the right one. NO_POSITION, seen while a row is being removed, is ignored.
        int position = holder.getBindingAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
          onItemClickListener.onItemClick(v, holder, position);
        }
      }
    });
    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        int position = holder.getBindingAdapterPosition();
        // With no listener or no position this returns false, leaving the long press unconsumed.
        return onItemClickListener != null && position != RecyclerView.NO_POSITION
            && onItemClickListener.onItemLongClick(v, holder, position);
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull CommonRecyclerViewHolder holder, int position) {
    // The holder's view type picks the same delegate that inflated its layout, so convert always
    // finds its own views.
    delegates.get(holder.getItemViewType()).convert(holder, getDatas().get(position), position);
  }

  @Override
  public int getItemCount() {
    return getDatas().size();
  }

  public interface OnItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
  }
}
