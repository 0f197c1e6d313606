/*
 * Finds the call-for-paper list screen's views by id under a root view, stores them in the
 * activity's fields, and routes clicks on the back icon to the activity's headBack. The
 * constructor does all binding; unbind reverses it and works only once. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs.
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

public class CallForPaperActivity_ViewBinding implements Unbinder {
  private CallForPaperActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this icon.
   */
  private View headBackView;

  public CallForPaperActivity_ViewBinding(CallForPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallForPaperActivity_ViewBinding(final CallForPaperActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent or the view is not of the requested
    // type.
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so headBack is
    // not called several times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the field before nulling the views makes a second unbind throw instead of running
    // twice.
    CallForPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.tvHeadTitle = null;
    target.rvMain = null;
    target.lyRefresh = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
