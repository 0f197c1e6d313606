/*
 * Connects JournalIntroductionFragment's four view fields to views found by id in the inflated
 * layout, and clears them again on unbind; the fragment's null checks on these fields rely on that
 * clearing.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;

public class JournalIntroductionFragment_ViewBinding implements Unbinder {
  private JournalIntroductionFragment target;

  @UiThread
  public JournalIntroductionFragment_ViewBinding(JournalIntroductionFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error if it does not.
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.introductionView = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'introductionView'", AlignHtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalIntroductionFragment target = this.target;
    // A second unbind fails, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.introductionView = null;
  }
}
