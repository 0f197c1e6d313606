/*
 * Connects JournalNewsFragment's five view fields, including the refresh layout and the list, to
 * views found by id, and nulls them on unbind, which is why the fragment's callbacks check those
 * fields before touching them.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;

public class JournalNewsFragment_ViewBinding implements Unbinder {
  private JournalNewsFragment target;

  @UiThread
  public JournalNewsFragment_ViewBinding(JournalNewsFragment target, View source) {
    this.target = target;

    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    // Each lookup requires the id to exist with the given type; the quoted field name appears in
    // the error otherwise.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'refreshView'", SmartRefreshLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mainView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalNewsFragment target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.refreshView = null;
    target.mainView = null;
  }
}
