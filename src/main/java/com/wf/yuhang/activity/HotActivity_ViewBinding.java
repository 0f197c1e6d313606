/*
 * Connects HotActivity's view fields to the views with matching ids, sends header back-button
 * clicks to backClick, and unbind undoes both.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;

public class HotActivity_ViewBinding implements Unbinder {
  private HotActivity target;

  private View headBackView;

  /**
   * Looks the views up in the activity window's decor view, so the layout must already be set.
   * Each lookup is required and throws if its id is missing.
   */
  public HotActivity_ViewBinding(HotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotActivity_ViewBinding(final HotActivity target, View source) {
    this.target = target;

    View view;
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'mainView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'backClick'");
    headBackView = view;
    // The debouncing listener drops clicks that follow too quickly after one another, so a rapid
    // double tap reaches backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HotActivity target = this.target;
    // unbind works only once. The target is cleared before anything else, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the click listener drops every reference between the binding, the
    // activity and its views.
    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.headTitle = null;
    target.mainView = null;
    target.refreshLayout = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
