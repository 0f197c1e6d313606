/*
 * Connects ResetPasswordForForgetActivity's annotated fields and handlers to its layout views. It
 * binds the title, the two new-password fields with after-change watchers, and click listeners on
 * submit and back. The stored views and watchers let unbind detach exactly what the constructor
 * attached. After that the binding cannot be unbound again.
 */
package com.wf.yuhang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.R;

public class ResetPasswordForForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already
   * released.
   */
  private ResetPasswordForForgetActivity target;

  private View view7f080090;

  private TextWatcher view7f080090TextWatcher;

  private View view7f080092;

  private TextWatcher view7f080092TextWatcher;

  private View view7f08005a;

  /**
   * The back view is kept only for its click listener, since no field in the activity holds it.
   */
  private View view7f0800bb;

  public ResetPasswordForForgetActivity_ViewBinding(ResetPasswordForForgetActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordForForgetActivity_ViewBinding(final ResetPasswordForForgetActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws during binding, with a message naming the field or method involved.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword' and method 'onUserPasswordChanged'");
    target.etUserPassword = Utils.castView(view, R.id.et_user_password, "field 'etUserPassword'", MaterialEditText.class);
    view7f080090 = view;
    // Only afterTextChanged is forwarded to the activity's handler, as the AFTER_TEXT_CHANGED
    // callback specifies.
    view7f080090TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onUserPasswordChanged(Utils.castParam(p0, "afterTextChanged", 0, "onUserPasswordChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f080090TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password_repeat, "field 'etUserPasswordRepeat' and method 'onUserPasswordRepeatChanged'");
    target.etUserPasswordRepeat = Utils.castView(view, R.id.et_user_password_repeat, "field 'etUserPasswordRepeat'", MaterialEditText.class);
    view7f080092 = view;
    view7f080092TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onUserPasswordRepeatChanged(Utils.castParam(p0, "afterTextChanged", 0, "onUserPasswordRepeatChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f080092TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f08005a = view;
    // Debounced, so rapid repeated taps on submit collapse into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'backClick'");
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordForForgetActivity target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etUserPassword = null;
    target.etUserPasswordRepeat = null;

    ((TextView) view7f080090).removeTextChangedListener(view7f080090TextWatcher);
    // The watcher is removed before its reference is dropped, so the view no longer calls into the
    // released activity.
    view7f080090TextWatcher = null;
    view7f080090 = null;
    ((TextView) view7f080092).removeTextChangedListener(view7f080092TextWatcher);
    view7f080092TextWatcher = null;
    view7f080092 = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
  }
}
