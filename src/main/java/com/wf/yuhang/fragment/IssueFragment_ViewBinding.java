/*
 * Connects IssueFragment's view fields to views of its inflated layout and clears them again. The
 * constructor looks up each view by id and expected type, and unbind sets every field back to
 * null. A second unbind throws.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;
import com.wf.yuhang.custom.TagFlowLayout;

public class IssueFragment_ViewBinding implements Unbinder {
  private IssueFragment target;

  public IssueFragment_ViewBinding(IssueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.ly_back_issue_option, "field 'optionLayout'", TagFlowLayout.class);
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.lv_back_issue, "field 'pageListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IssueFragment target = this.target;
    // target is nulled after the first unbind, so a repeated call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.optionLayout = null;
    target.pageListView = null;
    target.refreshLayout = null;
  }
}
