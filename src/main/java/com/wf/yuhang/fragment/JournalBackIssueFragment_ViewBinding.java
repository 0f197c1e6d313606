/*
 * Fills the fragment's four view fields with views found by id in the given root, failing on a
 * missing or wrongly typed view, and clears them again on unbind.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class JournalBackIssueFragment_ViewBinding implements Unbinder {
  private JournalBackIssueFragment target;

  public JournalBackIssueFragment_ViewBinding(JournalBackIssueFragment target, View source) {
    this.target = target;

    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mainView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JournalBackIssueFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are set to null here, the fragment null-checks its views in
    // asynchronous callbacks.
    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.mainView = null;
  }
}
