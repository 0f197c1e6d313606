/*
 * Connects JournalNoticeFragment's four view fields to views found by id in the given layout and
 * nulls them on unbind, so the fragment's null checks tell whether a view is still bound.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class JournalNoticeFragment_ViewBinding implements Unbinder {
  private JournalNoticeFragment target;

  @UiThread
  public JournalNoticeFragment_ViewBinding(JournalNoticeFragment target, View source) {
    this.target = target;

    // The lookups throw, naming the quoted field, when an id is missing or has another type.
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mainView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalNoticeFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.mainView = null;
  }
}
