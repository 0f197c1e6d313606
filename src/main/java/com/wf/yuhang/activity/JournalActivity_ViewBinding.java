/*
 * Connects JournalActivity's view fields to the views with matching ids, sends header back-button
 * clicks to backClick, and unbind reverses both.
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

public class JournalActivity_ViewBinding implements Unbinder {
  private JournalActivity target;

  private View headBackView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   * Every lookup is required and throws if its id is absent.
   */
  public JournalActivity_ViewBinding(JournalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JournalActivity_ViewBinding(final JournalActivity target, View source) {
    this.target = target;

    View view;
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.journalView = Utils.findRequiredViewAsType(source, R.id.gv_journal, "field 'journalView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'backClick'");
    headBackView = view;
    // The debouncing listener drops clicks that come too quickly after one another, so a rapid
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
    JournalActivity target = this.target;
    // Works only once. Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves journalView null, which JournalActivity checks before attaching
    // the grid.
    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.headTitle = null;
    target.journalView = null;
    target.refreshLayout = null;

    // Removing the listener and the stored view drops the binding's last references to the layout.
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
