/*
 * Binds the call-for-paper detail screen's views into the activity's fields and routes back-icon
 * clicks to headBack. Unlike the list screen's binder, the back icon is also stored in the
 * activity field ivHeadBack. Construction binds; unbind clears every field and the listener, and
 * works only once.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;

public class CallForPaperDetailActivity_ViewBinding implements Unbinder {
  private CallForPaperDetailActivity target;

  private View headBackView;

  public CallForPaperDetailActivity_ViewBinding(CallForPaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallForPaperDetailActivity_ViewBinding(final CallForPaperDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivHeadBack field and the click binding; castView then checks the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'headBack'");
    target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
    headBackView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AlignHtmlTextView.class);
    // Bound as a plain View, so no type check is made.
    target.vHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.lyLoadMain = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'lyLoadMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CallForPaperDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadBack = null;
    target.tvHeadTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.vHeadLine = null;
    target.pbLoading = null;
    target.ivError = null;
    target.lyLoadMain = null;

    // Detaching the listener releases its captured reference to the activity, not just the view
    // reference.
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
