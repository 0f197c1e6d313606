/*
 * Holds a list and a set of selected positions for a TagFlowLayout. A package-level caller
 * registers a Runnable through setOnDataChanged, and both notifyDataChanged and setSelectedList
 * run it.
 */
package com.wf.yuhang.custom;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout. getData() is the list given to the constructor.
 */
public abstract class TagAdapter<T> {

  private final List<T> datas;
  /**
   * A set, so a position repeated in setSelectedList is kept only once.
   */
  private final Set<Integer> selectedList = new HashSet<>();
  private Runnable onDataChanged;

  public TagAdapter(List<T> datas) {
    this.datas = datas;
  }

  public abstract View getView(FlowLayout parent, int position, T t);

  public void onSelected(int position, View view) {
  }

  public void unSelected(int position, View view) {
  }

  public int getCount() {
    return datas == null ? 0 : datas.size();
  }

  public T getItem(int position) {
    return datas.get(position);
  }

  public List<T> getData() {
    return datas;
  }

  /**
   * Replaces the selection rather than adding to it, then notifies; called with no arguments, it
   * clears the selection.
   */
  public void setSelectedList(int... poses) {
    selectedList.clear();
    for (int pos : poses) {
      selectedList.add(pos);
    }
    notifyDataChanged();
  }

  Set<Integer> getSelectedList() {
    return selectedList;
  }

  void setOnDataChanged(Runnable onDataChanged) {
    this.onDataChanged = onDataChanged;
  }

  public void notifyDataChanged() {
    // Does nothing until setOnDataChanged has supplied a Runnable.
    if (onDataChanged != null) {
      onDataChanged.run();
    }
  }
}
