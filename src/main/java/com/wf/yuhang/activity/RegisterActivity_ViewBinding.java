/*
 * Connects RegisterActivity to its layout through ButterKnife. The constructor looks up each
 * required view, casts it into the matching activity field, and attaches listeners that forward to
 * the activity's annotated methods. Four TextWatchers forward only afterTextChanged, and three
 * DebouncingOnClickListeners forward clicks to getVerification, register and backClick. Each view
 * that gets a listener, and each watcher, is kept in a field so that unbind() can detach what was
 * attached. unbind() can succeed only once; it sets the activity's view fields and its own
 * references to null.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind(); a null value here is how a second unbind()
   * is caught.
   */
  private RegisterActivity target;

  /**
   * These View fields hold the views that received listeners, so unbind() can remove those
   * listeners later.
   */
  private View view2131230860;

  private View view2131230863;

  private View view2131230864;

  private View view2131230866;

  private View view2131230804;

  private View view2131230808;

  private View view2131230907;

  /**
   * The watcher objects are stored because removeTextChangedListener needs the same instance that
   * was added.
   */
  private TextWatcher view2131230860TextWatcher;

  private TextWatcher view2131230863TextWatcher;

  private TextWatcher view2131230864TextWatcher;

  private TextWatcher view2131230866TextWatcher;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // findRequiredView throws an exception naming the field and method if the id is not found, and
    // castView throws if the view is not a MaterialEditText.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view2131230860 = view;
    // Only afterTextChanged forwards, to match the AFTER_TEXT_CHANGED callback chosen on the
    // activity method. The other two methods stay empty.
    view2131230860TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneChanged(Utils.castParam(s, "afterTextChanged", 0, "onPhoneChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230860TextWatcher);
    // etVerification has no listener, so it is bound directly and its view is not kept.
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onUserNameChanged'");
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", MaterialEditText.class);
    view2131230863 = view;
    view2131230863TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onUserNameChanged(Utils.castParam(s, "afterTextChanged", 0, "onUserNameChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230863TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword' and method 'onUserPasswordChanged'");
    target.etUserPassword = Utils.castView(view, R.id.et_user_password, "field 'etUserPassword'", MaterialEditText.class);
    view2131230864 = view;
    view2131230864TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onUserPasswordChanged(Utils.castParam(s, "afterTextChanged", 0, "onUserPasswordChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230864TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password_repeat, "field 'etUserPasswordRepeat' and method 'onUserPasswordRepeatChanged'");
    target.etUserPasswordRepeat = Utils.castView(view, R.id.et_user_password_repeat, "field 'etUserPasswordRepeat'", MaterialEditText.class);
    view2131230866 = view;
    view2131230866TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onUserPasswordRepeatChanged(Utils.castParam(s, "afterTextChanged", 0, "onUserPasswordRepeatChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230866TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_getVerification, "field 'btnGetVerification' and method 'getVerification'");
    target.btnGetVerification = Utils.castView(view, R.id.btn_getVerification, "field 'btnGetVerification'", Button.class);
    view2131230804 = view;
    // DebouncingOnClickListener merges rapid repeated clicks into one call. So a double tap on the
    // send button reaches getVerification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification(p0);
      }
    });
    // btn_register has no field in the activity; the view is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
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
    RegisterActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so any later code that uses them on the activity
    // after this point gets null.
    target.tvHeadTitle = null;
    target.etPhone = null;
    target.etVerification = null;
    target.etUserName = null;
    target.etUserPassword = null;
    target.etUserPasswordRepeat = null;
    target.btnGetVerification = null;

    ((TextView) view2131230860).removeTextChangedListener(view2131230860TextWatcher);
    view2131230860TextWatcher = null;
    view2131230860 = null;
    ((TextView) view2131230863).removeTextChangedListener(view2131230863TextWatcher);
    view2131230863TextWatcher = null;
    view2131230863 = null;
    ((TextView) view2131230864).removeTextChangedListener(view2131230864TextWatcher);
    view2131230864TextWatcher = null;
    view2131230864 = null;
    ((TextView) view2131230866).removeTextChangedListener(view2131230866TextWatcher);
    view2131230866TextWatcher = null;
    view2131230866 = null;

    // Setting the listeners to null removes the views' references to the anonymous listeners,
    // which hold on to target.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
