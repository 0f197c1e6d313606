/*
 * Connects NoticeDetailActivity's annotated view fields and its two click handlers to the views in
 * the activity's layout. The constructor resolves seven views by id with required, type-checked
 * lookups. It then attaches debouncing click listeners on the back and option buttons that forward
 * to headBack and shareOrFocus. unbind sets every field to null, detaches both listeners, and
 * throws if called a second time.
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

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View headBackView;

  private View headOptionView;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // Searches the activity's whole window hierarchy by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, instead of leaving a null field for
    // later code to hit.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeReadNum = Utils.findRequiredViewAsType(source, R.id.tv_time_readNum, "field 'tvTimeReadNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AlignHtmlTextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.lyLoadMain = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'lyLoadMain'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.headBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
    headOptionView = view;
    // shareOrFocus is package-private, and this class can call it because both classes share a
    // package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareOrFocus(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.tvTitle = null;
    target.tvTimeReadNum = null;
    target.tvContent = null;
    target.pbLoading = null;
    target.ivError = null;
    target.lyLoadMain = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headOptionView.setOnClickListener(null);
    headOptionView = null;
  }
}
