/*
 * Binds CollectionActivity's view fields and its back-arrow click against a view tree, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as that tree.
 * Each lookup is required, so a missing id or a wrong view type fails at construction with the
 * quoted field name. unbind may be called only once; a second call throws IllegalStateException.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is also how a repeated unbind is detected.
   */
  private CollectionActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View headBackView;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.lyOption = Utils.findRequiredViewAsType(source, R.id.ly_option, "field 'lyOption'", TagFlowLayout.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // The debouncing listener forwards the click to headBack and ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails at the check above.
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.tvHeadTitle = null;
    target.lyOption = null;
    target.rvMain = null;
    target.lyRefresh = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
