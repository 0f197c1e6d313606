/*
 * Binds DownloadActivity's annotated view fields to views found under a root view and routes
 * clicks on the back and clear views to headBack and clear. The constructor fills the fields and
 * installs the two listeners; unbind undoes that once, nulling the fields and detaching both
 * listeners.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Kept so unbind can detach the click listener set on the back view.
   */
  private View view2131230907;

  /**
   * Kept so unbind can detach the click listener set on the clear view.
   */
  private View view2131231192;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // With no explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the given text names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'headBack'");
    target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
    view2131230907 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call headBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_head_clear, "field 'tvHeadClear' and method 'clear'");
    target.tvHeadClear = Utils.castView(view, R.id.tv_head_clear, "field 'tvHeadClear'", TextView.class);
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear(p0);
      }
    });
    target.vHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind fails fast because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadBack = null;
    target.tvHeadTitle = null;
    target.tvHeadClear = null;
    target.vHeadLine = null;
    target.rvMain = null;
    target.ivError = null;

    // Clearing the listeners drops their references to the activity.
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
  }
}
