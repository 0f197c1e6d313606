/*
 * Same as the list-based single-layout adapter, but the items are RealmResults. Every row uses
 * layoutId, and the one delegate forwards each bind to the subclass's convert.
 */
package com.wf.yuhang.adapter.recyclerView;

import android.content.Context;

import io.realm.RealmResults;

/**
 * A single-layout adapter over RealmResults: every item uses layoutId and is filled by convert.
 */
public abstract class CommonRecyclerRealmAdapter<T> extends MultiItemTypeRealmAdapter<T> {

  public CommonRecyclerRealmAdapter(Context context, final int layoutId, RealmResults<T> datas) {
    super(context, datas);
    addItemViewDelegate(new ItemViewDelegate<T>() {
      @Override
      public int getItemViewLayoutId() {
        return layoutId;
      }

      @Override
      public boolean isForViewType(T item, int position) {
        // Accepting every item means view type 0 is the only type used.
        return true;
      }

      @Override
      public void convert(CommonRecyclerViewHolder holder, T t, int position) {
        // Forwards to the subclass's abstract convert, the only method a subclass must write.
        CommonRecyclerRealmAdapter.this.convert(holder, t, position);
      }
    });
  }

  protected abstract void convert(CommonRecyclerViewHolder holder, T t, int position);
}
