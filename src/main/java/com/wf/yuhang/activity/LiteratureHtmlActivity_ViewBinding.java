/*
 * Binds LiteratureHtmlActivity's title text and web-container layout, and routes debounced taps on
 * the back image to headBack. unbind must follow construction exactly once. It clears both fields
 * and removes the back listener, and a second call throws.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class LiteratureHtmlActivity_ViewBinding implements Unbinder {
  private LiteratureHtmlActivity target;

  private View view7f0800bb;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public LiteratureHtmlActivity_ViewBinding(LiteratureHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiteratureHtmlActivity_ViewBinding(final LiteratureHtmlActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'webLayout'", LinearLayout.class);
    // The back image is referenced only here, not on the activity, so unbind can still reach it to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiteratureHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.webLayout = null;

    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
  }
}
