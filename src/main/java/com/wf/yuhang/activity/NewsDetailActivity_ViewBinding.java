/*
 * Binds NewsDetailActivity's ten view fields and its two header buttons to views in the layout,
 * and undoes this on unbind. Given only the activity, it uses the window's decor view as the root.
 * Each lookup requires the id to exist with the expected type. The back and option buttons get
 * debouncing listeners that call headBack and shareOrFocus. unbind clears the activity's fields,
 * detaches both listeners and drops the target, so a second call throws.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View headBackView;

  /**
   * Kept so unbind can remove the option button's listener.
   */
  private View headOptionView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    // One local is reused for both buttons, and each is saved to its field before the next lookup
    // overwrites it.
    View view;
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.sourceText = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'sourceText'", TextView.class);
    target.keywordsText = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'keywordsText'", TextView.class);
    target.readNumText = Utils.findRequiredViewAsType(source, R.id.tv_readNum, "field 'readNumText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", AlignHtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    // shareOrFocus is package-private, so it can be called here because this class is in the same
    // package.
    view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
    headOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOrFocus(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.headTitle = null;
    target.titleText = null;
    target.timeText = null;
    target.sourceText = null;
    target.keywordsText = null;
    target.readNumText = null;
    target.contentText = null;

    // Detaching both listeners stops the buttons from calling into an activity whose bindings have
    // been cleared.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headOptionView.setOnClickListener(null);
    headOptionView = null;
  }
}
