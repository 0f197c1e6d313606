/*
 * Connects ForgetNameActivity to its layout. The constructor finds the phone input, header title,
 * back icon, header line and submit button in the given root view and stores them in the
 * activity's fields. It sends phone text edits to onPhoneChanged and clicks to backClick and
 * submit. The views that carry listeners are also kept in this object's own fields, so unbind can
 * detach exactly those listeners later. The constructor must run once the layout is in place, and
 * unbind may run only once.
 */
package com.wf.yuhang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.R;

public class ForgetNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ForgetNameActivity target;

  private View view2131230907;

  private View view2131230860;

  /**
   * Kept so the very instance that was registered can be passed to removeTextChangedListener; a
   * new watcher would not match it.
   */
  private TextWatcher view2131230860TextWatcher;

  private View view2131230810;

  /**
   * Uses the window's decor view as the root, so every view is searched for in the whole activity
   * window.
   */
  public ForgetNameActivity_ViewBinding(ForgetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetNameActivity_ViewBinding(final ForgetNameActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.castView(view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'"), R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view2131230860 = view;
    // Only afterTextChanged forwards anything: after each edit the editable text is handed to
    // onPhoneChanged as a CharSequence.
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
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'backClick'");
    target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    target.vHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
    target.btnSubmit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'"), R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetNameActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvHeadTitle = null;
    target.ivHeadBack = null;
    target.vHeadLine = null;
    target.btnSubmit = null;

    ((TextView) view2131230860).removeTextChangedListener(view2131230860TextWatcher);
    view2131230860TextWatcher = null;
    view2131230860 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
