/*
 * Sets a new password for an account identified by a phone number, without asking for the old
 * password. onCreate takes the phone from the launching intent's extras, and the text handlers
 * re-check the two new-password fields as they change. submit validates those fields and posts the
 * request on an io thread. The server's plain-text code is mapped to success or to a message shown
 * through ErrorManager. On success the user chooses whether to log in now. Either way the activity
 * finishes with RESULT_OK, and it adds the phone and new password as extras only for the log-in
 * choice.
 */
package com.wf.yuhang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.custom.MyLoadingDialog;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.ToastException;
import com.wf.yuhang.utils.InputCheckUtils;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ResetPasswordForForgetActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    @BindView(R.id.et_user_password)
    MaterialEditText etUserPassword;
    @BindView(R.id.et_user_password_repeat)
    MaterialEditText etUserPasswordRepeat;

    /**
     * Sent as the username parameter. It stays "" when the intent has no extras or no "phone"
     * entry.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_for_forget);
        tvHeadTitle.setText("重置密码");

        // getExtras() returns null when the launching intent carried no extras, hence the check.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
        }
    }

    @OnTextChanged(value = R.id.et_user_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onUserPasswordChanged(CharSequence text) {
        // Blank input skips the checks, and the boolean results are discarded, so these calls act
        // only on the fields passed in.
        if (StringUtils.isNotBlank(text)) {
            InputCheckUtils.isPasswordLegal(etUserPassword);
            // The match check waits until the repeat field has text, so typing the first field
            // alone checks only legality.
            if (StringUtils.isNotBlank(etUserPasswordRepeat.getText())) {
                InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
            }
        }
    }

    @OnTextChanged(value = R.id.et_user_password_repeat, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onUserPasswordRepeatChanged(CharSequence text) {
        // The repeat is compared only when it is non-blank.
        if (StringUtils.isNotBlank(text)) {
            InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // No current password is asked for here. Validation stops at the first failing field and
        // moves focus to it.
        if (!InputCheckUtils.isPasswordLegal(etUserPassword)) {
            etUserPassword.requestFocus();
            return;
        }
        if (!InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat)) {
            etUserPasswordRepeat.requestFocus();
            return;
        }

        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this, "正在重置密码", false);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Filled when subscribe runs on the io thread, so the new password is read from
                // the field at that moment.
                Map<String, String> params = new HashMap<String, String>() {
                    {
                        put("validation", "YOUR_VALIDATION_KEY");
                        put("username", phone);
                        put("newpassword", etUserPassword.getText().toString());
                    }
                };
                // This post blocks. An IOException it throws escapes subscribe, and
                // Observable.create routes it to onError.
                Response response = OkHttpUtils.getInstance().postData("https://www.app-server.example/SKY/appinterface/updatephonepwdPhone.html", params);
                // the server answers with a plain-text status code
                String result = response.body().string();
                // The body is matched exactly: "1" succeeds; "0" reports that the user name does
                // not exist; "-12" that the account review has not passed and an administrator
                // must approve it; "-13" that the account has expired and must be applied for
                // again. Anything else, including "1\n" with a trailing newline, gives a generic
                // modification-failed message.
                switch (result) {
                    case "1":
                        emitter.onNext(true);
                        break;
                    case "0":
                        emitter.onError(new ToastException("用户名不存在"));
                        break;
                    case "-12":
                        emitter.onError(new ToastException("您的账号审核未通过，请联系管理员审核通过后再登录"));
                        break;
                    case "-13":
                        emitter.onError(new ToastException("您的账户已到期，请重新申请"));
                        break;
                    default:
                        emitter.onError(new ToastException("修改失败 "));
                        break;
                }

                // This has no effect after onError, because a terminated emitter ignores later
                // signals.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown on the main thread of the click, before the request begins.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // The title says the reset succeeded, and the message asks whether to log
                        // in now.
                        new AlertDialog.Builder(getContext())
                                .setTitle("密码重置成功")
                                .setMessage("是否立即登录")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirm returns the phone and the new password in the
                                        // result extras, so the caller receives the credentials
                                        // along with RESULT_OK.
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone", phone);
                                        bundle.putString("password", etUserPassword.getText().toString());
                                        intent.putExtras(bundle);

                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton("再等等", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining still reports RESULT_OK but with no data
                                        // Intent, so the caller sees success without credentials.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the error, then closes the loading dialog. The screen stays open
                        // for another attempt.
                        ErrorManager.unifiedError(e);

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View view) {
        finish();
    }
}
