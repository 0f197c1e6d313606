/*
 * Builds one child view per adapter item and keeps a set of selected positions in step with the
 * children's checked state and the adapter's onSelected and unSelected callbacks. setAdapter hooks
 * rebuild into the adapter's data changes and then runs it once. rebuild recreates every child,
 * seeds the set from the adapter's selected list and routes each child's click to tagClick. Child
 * index and adapter position are the same number, and setChecked relies on that to find a view.
 */
package com.wf.yuhang.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. With an OnSelectListener set it is single choice: a tap
 * selects the tag (a tap on the selected tag clears it) and the selected tag view is checked.
 */
public class TagFlowLayout extends FlowLayout {

  private TagAdapter adapter;
  private OnSelectListener onSelectListener;
  private OnTagClickListener onTagClickListener;
  /**
   * Cleared on every rebuild, so a selection made by taps survives a data change only if the
   * adapter's selected list holds it.
   */
  private final Set<Integer> selected = new HashSet<>();

  public interface OnSelectListener {
    void onSelected(Set<Integer> selectPosSet);
  }

  public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
  }

  public TagFlowLayout(Context context) {
    super(context);
  }

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(TagAdapter adapter) {
    this.adapter = adapter;
    // setOnDataChanged is called on the argument, so a null adapter throws here.
    adapter.setOnDataChanged(new Runnable() {
      @Override
      public void run() {
        rebuild();
      }
    });
    rebuild();
  }

  public TagAdapter getAdapter() {
    return adapter;
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
    this.onTagClickListener = onTagClickListener;
  }

  @SuppressWarnings("unchecked")
  private void rebuild() {
    removeAllViews();
    selected.clear();
    for (int i = 0; i < adapter.getCount(); i++) {
      final int position = i;
      View tag = adapter.getView(this, i, adapter.getItem(i));
      addView(tag);
      // setChecked comes after addView because it looks the view up by child index.
      if (adapter.getSelectedList().contains(i)) {
        selected.add(i);
        setChecked(i, true);
      }
      tag.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          tagClick(v, position);
        }
      });
    }
  }

  private void tagClick(View view, int position) {
    if (onSelectListener != null) {
      // remove returns true when the tapped tag was selected, so a second tap on it clears it and
      // the listener gets an empty set.
      if (selected.remove(position)) {
        setChecked(position, false);
      } else {
        // The adapter can preselect several positions; a tap on any other tag unchecks all of them
        // before the one new position is added.
        for (Integer old : selected) {
          setChecked(old, false);
        }
        selected.clear();
        selected.add(position);
        setChecked(position, true);
      }
      onSelectListener.onSelected(new HashSet<>(selected));
    }
    // Called whether or not selection handling ran; the returned boolean is not used.
    if (onTagClickListener != null) {
      onTagClickListener.onTagClick(view, position, this);
    }
  }

  private void setChecked(int position, boolean checked) {
    // getChildAt gives null for an index past the last child; the adapter callbacks still receive
    // that null.
    View view = getChildAt(position);
    if (view instanceof Checkable) {
      ((Checkable) view).setChecked(checked);
    }
    if (checked) {
      adapter.onSelected(position, view);
    } else {
      adapter.unSelected(position, view);
    }
  }
}
