/*
 * Lets a signed-in user change their password by entering the current password and the new one
 * twice. onCreate reads the stored user id, and two text-change handlers re-check the new-password
 * fields as the user types. submit validates all three fields, then posts the request on an io
 * thread. Results come back on the main thread, which shows the loading dialog, the success dialog
 * or the error. On success, the confirm button closes the screen.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.response.CommonStringResult;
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
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    @BindView(R.id.et_user_password_org)
    MaterialEditText etUserPasswordOrg;
    @BindView(R.id.et_user_password)
    MaterialEditText etUserPassword;
    @BindView(R.id.et_user_password_repeat)
    MaterialEditText etUserPasswordRepeat;

    /**
     * Read from the "userInfo" preferences in onCreate. It stays -1 when no "userId" is stored,
     * and the request then sends "-1" as uid.
     */
    long userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The views must already be bound by the time setContentView returns, or this call throws
        // a NullPointerException.
        tvHeadTitle.setText("重置密码");

        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = sp.getLong("userId", -1);
    }

    @OnTextChanged(value = R.id.et_user_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onUserPasswordChanged(CharSequence text) {
        // Blank text skips every check, so clearing the field raises no new complaint. The boolean
        // results are discarded, so these calls matter only for what they do to the fields passed
        // in.
        if (StringUtils.isNotBlank(text)) {
            InputCheckUtils.isPasswordLegal(etUserPassword);
            // The match check runs only once the repeat field has text. For example, typing
            // "abc123" while the repeat is still empty checks only legality.
            if (StringUtils.isNotBlank(etUserPasswordRepeat.getText())) {
                InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
            }
        }
    }

    @OnTextChanged(value = R.id.et_user_password_repeat, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onUserPasswordRepeatChanged(CharSequence text) {
        // The repeat is compared only when it is non-blank. Emptying it therefore triggers no
        // mismatch check.
        if (StringUtils.isNotBlank(text)) {
            InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // getText() may return null, so it is mapped to "" before the blank check.
        String userPassword_org = etUserPasswordOrg.getText() == null ? "" : etUserPasswordOrg.getText().toString();
        // Checks run in field order and stop at the first failure: a missing current password,
        // then an illegal new password, then a mismatched repeat. The request is built only when
        // all three pass, and the failing field gets focus or an error.
        if (StringUtils.isBlank(userPassword_org)) {
            etUserPasswordOrg.setError("请输入原始密码");
            return;
        }

        if (!InputCheckUtils.isPasswordLegal(etUserPassword)) {
            etUserPassword.requestFocus();
            return;
        }
        if (!InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat)) {
            etUserPasswordRepeat.requestFocus();
            return;
        }

        // Captured by the observer below, which shows it on subscribe and dismisses it on success
        // or on error.
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this, "正在重置密码", false);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The map is filled when subscribe runs on the io thread, so the field texts are
                // read at request time. uid carries userId, yspwd the current password, newpwd the
                // new one, and type the fixed value "sjxg".
                Map<String, String> params = new HashMap<String, String>() {
                    {
                        put("validation", "YOUR_VALIDATION_KEY");
                        put("uid", String.valueOf(userId));
                        put("yspwd", etUserPasswordOrg.getText().toString());
                        put("newpwd", etUserPassword.getText().toString());
                        put("type", "sjxg");
                    }
                };
                // This post blocks. An IOException it throws escapes subscribe, and
                // Observable.create routes it to onError.
                Response response = OkHttpUtils.getInstance().postData("https://www.app-server.example/SKY/forget/resetPwd.html", params);
                // A TypeToken is needed because a plain class literal cannot carry the List's
                // element type for Gson.
                List<CommonStringResult> resultList = new Gson().fromJson(response.body().string(), new TypeToken<List<CommonStringResult>>() {
                }.getType());
                // the server answers with a list whose first entry carries the status ("1" means success)
                CommonStringResult commonStringResult = resultList.get(0);
                // Any code other than "1" ends the stream with a ToastException that carries the
                // server's msg text.
                if ("1".equals(commonStringResult.getCode())) {
                    emitter.onNext(true);
                } else {
                    emitter.onError(new ToastException(commonStringResult.getMsg()));
                }

                // After onError this call has no effect, because a terminated emitter ignores
                // later signals.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the activity's disposables collection lets the
                        // request be cancelled through that collection.
                        disposables.add(d);
                        // onSubscribe runs on the thread that subscribed, here the main thread of
                        // the click. The dialog therefore appears before the request starts.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Only the confirm button closes the activity. Until it is tapped, the
                        // screen stays open behind the dialog.
                        new AlertDialog.Builder(getContext())
                                .setMessage("密码重置成功")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is reported first, then the loading dialog is closed. The
                        // screen stays open so the user can correct the input and submit again.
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
