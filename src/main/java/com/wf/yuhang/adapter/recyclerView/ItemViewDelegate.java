package com.wf.yuhang.adapter.recyclerView;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it shows, and how it fills a row.
 */
public interface ItemViewDelegate<T> {

  int getItemViewLayoutId();

  boolean isForViewType(T item, int position);

  void convert(CommonRecyclerViewHolder holder, T t, int position);
}
