/*
 * Connects UserLoginFragment to its inflated layout. The constructor finds the two text fields and
 * the login button by id, assigns them to the fragment's fields, and attaches debouncing click
 * listeners that call login, register and forgetPassword. The clicked views are kept so that
 * unbind can detach those listeners and clear the fields; unbind may run only once.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
  private UserLoginFragment target;

  private View loginClickView;

  private View forgetPasswordClickView;

  private View registerClickView;

  public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'userNameView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'pwdView'", EditText.class);
    // One lookup serves both the loginButton field and the login click handler.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", Button.class);
    loginClickView = view;
    // DebouncingOnClickListener forwards to doClick while dropping rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.register(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetPassword(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginFragment target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameView = null;
    target.pwdView = null;
    target.loginButton = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
  }
}
