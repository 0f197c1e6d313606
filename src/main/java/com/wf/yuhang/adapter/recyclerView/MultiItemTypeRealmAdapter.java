package com.wf.yuhang.adapter.recyclerView;

import android.content.Context;

import io.realm.RealmResults;

/**
 * MultiItemTypeAdapter over live RealmResults; getDatas() gives them back typed, for their
 * listeners and deletes.
 */
public class MultiItemTypeRealmAdapter<T> extends MultiItemTypeAdapter<T> {

  public MultiItemTypeRealmAdapter(Context context, RealmResults<T> datas) {
    super(context, datas);
  }

  @Override
  public RealmResults<T> getDatas() {
    return (RealmResults<T>) super.getDatas();
  }
}
