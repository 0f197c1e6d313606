/*
 * Fills FocusActivity's view fields with views found by id, routes taps on the back icon to
 * headBack through a debouncing listener, and clears all of these on unbind. The one-argument
 * constructor looks the views up in the activity window's decor view. findRequiredViewAsType fails
 * when a view is missing or has another type. unbind can succeed only once: a second call throws
 * IllegalStateException because target is already null.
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
import com.wf.yuhang.custom.TagFlowLayout;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back icon.
   */
  private View view7f0800bb;

  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.lyOption = Utils.findRequiredViewAsType(source, R.id.ly_option, "field 'lyOption'", TagFlowLayout.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    FocusActivity target = this.target;
    // A null target means unbind already ran, so this call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.tvHeadTitle = null;
    target.lyOption = null;
    target.rvMain = null;
    target.lyRefresh = null;

    // Removing the listener stops a later tap from calling headBack on an activity whose bindings
    // are cleared.
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
  }
}
