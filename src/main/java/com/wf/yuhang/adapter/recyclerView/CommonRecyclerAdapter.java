/*
 * Gives MultiItemTypeAdapter a single delegate that accepts every item, so every row uses
 * layoutId. Subclasses supply only convert, which the delegate calls for each bind.
 */
package com.wf.yuhang.adapter.recyclerView;

import android.content.Context;

import java.util.List;

/**
 * A single-layout adapter: every item uses layoutId and is filled by convert.
 */
public abstract class CommonRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

  public CommonRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
    super(context, datas);
    addItemViewDelegate(new ItemViewDelegate<T>() {
      @Override
      public int getItemViewLayoutId() {
        return layoutId;
      }

      @Override
      public boolean isForViewType(T item, int position) {
        // Accepting every item makes this delegate index 0 for all rows, so only one view type
        // ever exists.
        return true;
      }

      @Override
      public void convert(CommonRecyclerViewHolder holder, T t, int position) {
        // Forwards to the subclass's convert, which is where each row is actually filled.
        CommonRecyclerAdapter.this.convert(holder, t, position);
      }
    });
  }

  protected abstract void convert(CommonRecyclerViewHolder holder, T t, int position);
}
