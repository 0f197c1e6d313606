/*
 * Row holder that caches child views by id, so each findViewById on a row runs at most once per
 * found view. setText builds on that lookup and returns the holder.
 */
package com.wf.yuhang.adapter.recyclerView;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

  /**
   * The cache is per holder and stays valid as long as the holder keeps its itemView.
   */
  private final SparseArray<View> views = new SparseArray<>();

  public CommonRecyclerViewHolder(View itemView) {
    super(itemView);
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V getView(int viewId) {
    View view = views.get(viewId);
    // A missing id stores null, so the same lookup is repeated on later calls.
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    // The cast is unchecked; asking for the wrong view class fails with a ClassCastException where
    // the result is used.
    return (V) view;
  }

  public CommonRecyclerViewHolder setText(int viewId, String text) {
    TextView textView = getView(viewId);
    textView.setText(text);
    // Returning the holder lets calls be chained.
    return this;
  }
}
