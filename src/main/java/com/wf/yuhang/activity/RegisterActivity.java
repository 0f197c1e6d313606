/*
 * Runs a sign-up screen. Watchers and a focus listener check the phone, user name and passwords as
 * the user types. A button asks the server to text a code and then starts a countdown. The
 * register button checks every field before making two chained server calls. Each server call is
 * an RxJava Observable that does a blocking OkHttp POST on the io scheduler and delivers its
 * result on the main thread, and its Disposable goes into the shared disposables container. The
 * fields verificationCode, time and timerUtil are shared by the send-code flow and the countdown.
 * Registration runs the code check first and calls registerConfirm only if it succeeds;
 * registerConfirm can then return the user name and password to the caller through setResult.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.wf.yuhang.utils.RxTimerUtil;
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
import java.util.Random;

import okhttp3.Response;

import static butterknife.OnTextChanged.Callback.AFTER_TEXT_CHANGED;

public class RegisterActivity extends BaseActivity {

    private final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * These view fields are filled by RegisterActivity_ViewBinding's constructor and set back to
     * null by its unbind().
     */
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;

    @BindView(R.id.et_verification)
    MaterialEditText etVerification;
    @BindView(R.id.et_user_name)
    MaterialEditText etUserName;
    @BindView(R.id.et_user_password)
    MaterialEditText etUserPassword;
    @BindView(R.id.et_user_password_repeat)
    MaterialEditText etUserPasswordRepeat;
    @BindView(R.id.btn_getVerification)
    Button btnGetVerification;
    //验证码
    private StringBuilder verificationCode;
    /**
     * Drives the one-second resend countdown that starts after a code is sent. It is cancelled
     * when the countdown reaches zero and again in onDestroy.
     */
    private RxTimerUtil timerUtil = new RxTimerUtil();
    /**
     * Seconds left before another code may be requested; 0 means a send is allowed. It is set to
     * 120 when a send starts, counted down by the timer, and reset to 0 if the send fails.
     */
    private int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        tvHeadTitle.setText("用户注册");
        // Creates a first local code at once, so register() never compares against a null
        // verificationCode. A new code is made each time the countdown ends.
        initVerificationCode();

        // When the user-name field loses focus and its format passes the local check, asks the
        // server whether the name is already taken.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (InputCheckUtils.isUserNameLegal(etUserName)) {
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                                String url = "https://www.host.example/SKY/appinterface/web/isCunzai.html";
                                // The anonymous HashMap subclass fills the POST parameters in its
                                // instance initializer. It reads the field text inside subscribe,
                                // so it sends the name as it is when the request runs.
                                HashMap<String, String> parameterMap = new HashMap<String, String>() {
                                    {
                                        put("str", etUserName.getText().toString());
                                        put("type", String.valueOf(1));
                                        put("validation", "VALIDATION_KEY_PLACEHOLDER");
                                    }
                                };
                                // This call blocks on an io-scheduler thread. Any exception thrown
                                // here is routed by Observable.create to the empty onError below,
                                // so the field keeps its current error state.
                                Response response = OkHttpUtils.getInstance().postData(url, parameterMap);
                                String result = response.body().string();
                                // Only a body of exactly "1" counts as taken. Any other body,
                                // including an empty one, emits false.
                                if ("1".equals(result)) {
                                    e.onNext(true);
                                } else {
                                    e.onNext(false);
                                }
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(Boolean exists) {
                                        // A free name changes nothing, so any error state on the
                                        // field stays as it was.
                                        if (exists) {
                                            etUserName.setError("用户名已存在");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer writes to the button after the activity is
        // destroyed.
        timerUtil.cancel();
    }

    /**
     * Fills verificationCode with six random decimal digits. For example, draws 4,0,7,1,9,3 give
     * "407193"; leading zeros are kept because each digit is appended as text, not added to a
     * number. register() passes this value to isVerificationOK.
     */
    private void initVerificationCode() {
        verificationCode = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            verificationCode.append(random.nextInt(10));
        }
    }

    /**
     * Checks the phone format after each edit but skips blank text, so an empty field is only
     * checked when a button is pressed.
     */
    @OnTextChanged(value = R.id.et_phone, callback = AFTER_TEXT_CHANGED)
    void onPhoneChanged(CharSequence s) {
        if (StringUtils.isNotBlank(s)) {
            InputCheckUtils.isPhoneLegal(etPhone);
        }
    }

    /**
     * Same pattern for the user name. The server check for a taken name runs separately, when the
     * field loses focus.
     */
    @OnTextChanged(value = R.id.et_user_name, callback = AFTER_TEXT_CHANGED)
    void onUserNameChanged(CharSequence s) {
        if (StringUtils.isNotBlank(s)) {
            InputCheckUtils.isUserNameLegal(etUserName);
        }
    }

    /**
     * Rechecks the repeat field too when it already has text, so editing the first password after
     * the repeat updates the mismatch check. If the repeat field is empty, only the password
     * format is checked.
     */
    @OnTextChanged(value = R.id.et_user_password, callback = AFTER_TEXT_CHANGED)
    void onUserPasswordChanged(CharSequence s) {
        if (StringUtils.isNotBlank(s)) {
            InputCheckUtils.isPasswordLegal(etUserPassword);
            if (StringUtils.isNotBlank(etUserPasswordRepeat.getText())) {
                InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
            }
        }
    }

    /**
     * Compares against the first password on each edit of the repeat field.
     */
    @OnTextChanged(value = R.id.et_user_password_repeat, callback = AFTER_TEXT_CHANGED)
    void onUserPasswordRepeatChanged(CharSequence s) {
        if (StringUtils.isNotBlank(s)) {
            InputCheckUtils.isPasswordRepeatOK(etUserPassword, etUserPasswordRepeat);
        }
    }

    /**
     * Requests an SMS code for the entered phone number. A non-zero time means a send is pending
     * or the countdown is still running, so the click only shows a toast. An invalid phone number
     * also stops here, before any request.
     */
    @OnClick(R.id.btn_getVerification)
    public void getVerification(View view) {
        if (time > 0) {
            toast("验证码已发送");
            return;
        }
        if (!InputCheckUtils.isPhoneLegal(etPhone)) {
            return;
        }
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(RegisterActivity.this, "正在发送验证码", false);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> parameterMap = new HashMap<String, String>() {
                    {
                        put("mobile", String.valueOf(etPhone.getText()));
                        put("validation", "VALIDATION_KEY_PLACEHOLDER");
                    }
                };
                Response response = OkHttpUtils.getInstance().postData(
                        "https://www.host.example/SKY/appinterface/web/sendCodePhone.html", parameterMap);
                // The body is read once and switched on. "1" means the code was sent, "3" means
                // the number is already registered, and any other value is a general failure. Both
                // failures reach onError as a ToastException.
                switch (response.body().string()) {
                    case "1":
                        emitter.onNext(true);
                        break;
                    case "3":
                        emitter.onError(new ToastException("手机号码已被注册"));
                        break;
                    default:
                        emitter.onError(new ToastException("验证码发送失败，请联系管理员"));
                }
                // After onError the emitter is already terminated and RxJava drops this call, so
                // it only takes effect on the success path.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the clicking (main) thread before the request
                        // starts. Setting time to 120 here means a second click hits the early
                        // return even before the server answers.
                        disposables.add(d);
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        //将时间及按钮设置成不可用状态
                        time = 120;
                        etPhone.setEnabled(false);
                        btnGetVerification.setEnabled(false);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Restarts the full 120 seconds from the moment the server confirms, and
                        // shows the count on the button at once.
                        time = 120;
                        etPhone.setErrorColor(Color.GRAY);
                        etPhone.setError("验证码已发送");
                        btnGetVerification.setText("重新发送(" + time + ")");
                        //倒计时
                        timerUtil.interval(1000, new RxTimerUtil.IRxNext() {
                            @Override
                            public void doNext(long number) {
                                btnGetVerification.setText("重新发送(" + time + ")");
                                if (time <= 0) {
                                    // Replaces the local code, so register() compares against a
                                    // new value once the countdown has ended.
                                    initVerificationCode();
                                    etPhone.setEnabled(true);
                                    btnGetVerification.setEnabled(true);
                                    // Turns the error colour back to red and removes the gray
                                    // "sent" notice that onNext set.
                                    etPhone.setErrorColor(Color.RED);
                                    etPhone.setError(null);
                                    btnGetVerification.setText("获取验证码");
                                    timerUtil.cancel();
                                } else
                                    time--;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the failure through ErrorManager, then sets time to 0 and unlocks
                        // the inputs that onSubscribe disabled, so the user can retry at once.
                        ErrorManager.unifiedError(e);
                        time = 0;
                        etPhone.setEnabled(true);
                        btnGetVerification.setEnabled(true);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only reached on success, since onComplete after onError is dropped. The
                        // dialog closes here while the countdown keeps running.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_register)
    public void register(View view) {
        // Checks the fields in screen order and stops at the first failure, moving focus to that
        // field. isVerificationOK is given the typed code and the local verificationCode. Only
        // when all five checks pass is the code sent to the server.
        if (!InputCheckUtils.isPhoneLegal(etPhone)) {
            etPhone.requestFocus();
            return;
        }
        if (!InputCheckUtils.isVerificationOK(etVerification, verificationCode)) {
            etVerification.requestFocus();
            return;
        }
        if (!InputCheckUtils.isUserNameLegal(etUserName)) {
            etUserName.requestFocus();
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
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(RegisterActivity.this, "正在检验", false);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> parameterMap = new HashMap<String, String>() {
                    {
                        put("phone", etPhone.getText().toString());
                        put("code", etVerification.getText().toString());
                        put("validation", "VALIDATION_KEY_PLACEHOLDER");
                    }
                };
                Response response = OkHttpUtils.getInstance().postData(
                        "https://www.host.example/SKY/appinterface/web/validationCodePhone.html", parameterMap);
                String result = response.body().string();
                // A body of exactly "1" means the code is valid. Anything else becomes a
                // ToastException with the invalid-code message.
                if ("1".equals(result)) {
                    emitter.onNext(true);
                } else {
                    emitter.onError(new ToastException("验证码有误，请重新输入！"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The account is created only after the code check succeeds.
                        // registerConfirm opens its own loading dialog, so this one is closed
                        // first.
                        registerConfirm();
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Posts the phone, user name and password, then parses the body as a JSON array of
     * CommonStringResult and reads only its first element. Code "1" means success; otherwise its
     * msg becomes the toast text. An empty array or a body that does not parse makes this code
     * throw, and Observable.create sends that exception to onError.
     */
    private void registerConfirm() {
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(RegisterActivity.this, "正在注册", false);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> parameterMap = new HashMap<String, String>() {
                    {
                        put("phone", etPhone.getText().toString());
                        put("username", etUserName.getText().toString());
                        put("password", etUserPassword.getText().toString());
                    }
                };
                Response response = OkHttpUtils.getInstance().postData(
                        "https://www.host.example/SKY/appinterface/web/registerPhone.html", parameterMap);
                String result = response.body().string();
                Gson gson = new Gson();
                //反序列化
                List<CommonStringResult> resultList = gson.fromJson(result,
                        new TypeToken<List<CommonStringResult>>() {
                        }.getType());
                if ("1".equals(resultList.get(0).getCode())) {
                    emitter.onNext(true);
                } else {
                    emitter.onError(new ToastException(resultList.get(0).getMsg()));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // On success the user chooses. Confirm returns RESULT_OK to the caller
                        // along with the name and password; the other button just finishes without
                        // setting a result.
                        new AlertDialog.Builder(getContext())
                                .setTitle("注册成功")
                                .setMessage("是否立即登录")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent();
                                        //把返回数据存入Intent
                                        Bundle bundle = new Bundle();
                                        // The receiving screen must read the "userName" and
                                        // "password" keys from the result extras.
                                        bundle.putString("userName", etUserName.getText().toString());
                                        bundle.putString("password", etUserPassword.getText().toString());
                                        intent.putExtras(bundle);
                                        //设置返回数据
                                        RegisterActivity.this.setResult(RESULT_OK, intent);
                                        //关闭Activity
                                        RegisterActivity.this.finish();
                                    }
                                })
                                .setNegativeButton("再等等", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //关闭Activity
                                        RegisterActivity.this.finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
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
        // Finishes without setting a result.
        finish();
    }
}
