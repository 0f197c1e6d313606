/*
 * Connects MeetingDetailActivity's bound fields and click handlers to views under a root view, and
 * releases them again. The constructor looks up each required view by id, checks its type and
 * assigns it to the activity's field. The back and option icons get debouncing listeners that call
 * headBack and shareOrFocus, and both views are kept so unbind can detach those listeners. unbind
 * works once: it clears target first and throws on a second call.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.custom.htmlTextView.AlignTextView;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  private MeetingDetailActivity target;

  private View headBackView;
  private View shareOrFocusView;

  /**
   * Searches from the window's decor view, so every bound id must be somewhere in the activity's
   * window.
   */
  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted name appears in that error.
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationText'", TextView.class);
    target.introductionText = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'introductionText'", AlignTextView.class);
    target.optionGroup = Utils.findRequiredViewAsType(source, R.id.rg_option, "field 'optionGroup'", RadioGroup.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", AlignHtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches headBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
    shareOrFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOrFocus(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // running again.
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.headTitle = null;
    target.coverView = null;
    target.titleText = null;
    target.timeText = null;
    target.locationText = null;
    target.introductionText = null;
    target.optionGroup = null;
    target.contentText = null;

    // Detaching the listeners removes their references to the activity held through target.
    headBackView.setOnClickListener(null);
    headBackView = null;
    shareOrFocusView.setOnClickListener(null);
    shareOrFocusView = null;
  }
}
