/*
 * Connects ForgetPasswordActivity to its layout. It finds the title, phone input, code input and
 * request button and stores them in the activity's fields. It sends phone text edits to
 * onPhoneChanged, and clicks on the request button, next button, forgot-name link and back icon to
 * the matching methods. The next button, link and back icon are held only here, since the activity
 * has no fields for them. unbind clears the activity's fields, detaches each listener added here,
 * and may be called just once.
 */
package com.wf.yuhang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131230860;

  /**
   * Holds the instance that was registered, because removeTextChangedListener needs that same
   * object to find it.
   */
  private TextWatcher view2131230860TextWatcher;

  private View view2131230804;

  private View view2131230806;

  private View view2131231191;

  private View view2131230907;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view2131230860 = view;
    // Only afterTextChanged forwards anything, handing the whole text to onPhoneChanged after each
    // edit.
    view2131230860TextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneChanged(Utils.castParam(p0, "afterTextChanged", 0, "onPhoneChanged", 0, CharSequence.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230860TextWatcher);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerification, "field 'btnGetVerification' and method 'getVerification'");
    target.btnGetVerification = Utils.castView(view, R.id.btn_getVerification, "field 'btnGetVerification'", Button.class);
    view2131230804 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not call getVerification twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification(p0);
      }
    });
    // Views bound only to a method are kept here just so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStep'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_userName, "method 'forgetUserName'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetUserName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'backClick'");
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etPhone = null;
    target.etVerification = null;
    target.btnGetVerification = null;

    ((TextView) view2131230860).removeTextChangedListener(view2131230860TextWatcher);
    view2131230860TextWatcher = null;
    view2131230860 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
