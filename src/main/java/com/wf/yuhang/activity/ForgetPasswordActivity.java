/*
 * Drives the forgot-password screen: the user enters a phone number, requests a code, types it in
 * and moves on to resetting the password. getVerification posts the number on an IO thread and
 * stores the returned id in uId. It then starts a 120-second countdown on the main thread that
 * locks the phone field and the request button; when the countdown runs out, uId goes back to -1
 * and a new local code is made. nextStep needs a legal phone, a code accepted by InputCheckUtils
 * against verificationCode, and uId other than -1; it then asks the server to check the code and
 * opens the reset screen. Results from the reset screen or the forgot-name screen are passed back
 * to this screen's caller.
 */
package com.wf.yuhang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.wf.yuhang.bean.response.CommonIntegerResult;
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_verification)
    MaterialEditText etVerification;
    @BindView(R.id.btn_getVerification)
    Button btnGetVerification;
    /**
     * Six random digits, made on create and made again each time the countdown runs out.
     */
    private StringBuilder verificationCode;//验证码
    private RxTimerUtil timerUtil = new RxTimerUtil();
    /**
     * Id from the last successful send; -1 means no code is currently valid, which nextStep
     * rejects as expired.
     */
    private int uId = -1;
    /**
     * Seconds left in the resend countdown; any value above 0 blocks a new request.
     */
    private int time=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The bound fields are used right after setContentView, so they must already be filled by
        // then.
        tvHeadTitle.setText("忘记密码");
        initVerificationCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch this activity's views once it is gone.
        timerUtil.cancel();
    }

    private void initVerificationCode() {//随机生成六位验证码
        verificationCode = new StringBuilder();
        // Each digit 0-9 is drawn on its own and appended as text, so leading zeros stay, e.g.
        // 0,4,7,0,9,2 gives "047092".
        Random random = new SecureRandom();

        for (int i = 0; i < 6; i++) {
            verificationCode.append(random.nextInt(10));
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneChanged(CharSequence phone) {
        // Blank input is skipped so an empty field is not checked while typing; the check's result
        // is not used here.
        if (StringUtils.isNotBlank(phone)) {
            InputCheckUtils.isPhoneLegal(etPhone);
        }
    }

    @OnClick(R.id.btn_getVerification)
    public void getVerification(View view) {
        if(time>0){
            toast("验证码已发送");
            return;
        }
        if(!InputCheckUtils.isPhoneLegal(etPhone)){
            return;
        }
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this, "正在发送验证码", false);
        //开启新线程获取
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                //设置请求参数
                HashMap<String, String> data = new HashMap<String, String>() {{
                    put("name", String.valueOf(etPhone.getText()));//手机号
                    put("type", "sjyz");
                }};
                //创建连接对象，向特定接口发出连接
                Response response = OkHttpUtils.getInstance().postData("https://www.app-server.example/SKY/appinterface/web/sendCheckCodePhone.html", data);
                Gson gson = new Gson();
                //接收返回数据，并解析
                List<CommonIntegerResult> result = gson.fromJson(response.body().string(), new TypeToken<List<CommonIntegerResult>>() {
                }.getType());
                Integer code = result.get(0).getCode();
                // A code of 0 means the send failed and its message is shown; any other value is
                // emitted and stored as uId. The emitter ignores onComplete after onError, so on
                // failure the dialog is closed in onError.
                if (code==0) {//发送失败
                    e.onError(new ToastException(result.get(0).getMsg()));
                } else  {//发送成功
                    e.onNext(code);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Set before the reply arrives, so taps made while the request is still running
                // are refused with a toast.
                time=120;
                etPhone.setEnabled(false);
                btnGetVerification.setEnabled(false);
            }

            @Override
            public void onNext(Integer id) {
                uId = id;

                // Set again here so the countdown is counted from the reply, not from when the
                // request began.
                time=120;

                etPhone.setErrorColor(Color.GRAY);
                etPhone.setError("验证码已发送");
                btnGetVerification.setText("重新发送(" + time + ")");

                // Each tick shows the current value and then decrements it, so tick 1 shows 120
                // and tick 121 shows 0. That tick takes the reset branch, which makes a new
                // verificationCode, sets uId to -1 and stops the timer.
                timerUtil.interval(1000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        btnGetVerification.setText("重新发送(" + time + ")");
                        if (time <= 0) {
                            initVerificationCode();
                            uId = -1;
                            etPhone.setEnabled(true);
                            btnGetVerification.setEnabled(true);
                            etPhone.setErrorColor(Color.RED);
                            etPhone.setError(null);
                            btnGetVerification.setText("获取验证码");
                            timerUtil.cancel();
                            return;
                        }
                        time--;
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ErrorManager.unifiedError(e);
                // Clearing time lets the user request again at once after a failed send.
                time=0;
                etPhone.setEnabled(true);
                btnGetVerification.setEnabled(true);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the reset-password screen and 1 the forgot-name screen, both started
        // from this class; any other result, or a cancel, leaves this screen open.
        if (resultCode == RESULT_OK&&(requestCode==0||requestCode==1)) {
            // Without data this screen still closes, but it hands no result to its caller.
            if(data!=null){
                String password = data.getStringExtra("password");
                String phone = data.getStringExtra("phone");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("password", password);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        }


    }

    @OnClick(R.id.btn_next)
    public void nextStep(View view) {
        // Local checks run before any request, so a failed check only focuses the offending field
        // and sends nothing.
        if (!InputCheckUtils.isPhoneLegal(etPhone)) {
            etPhone.requestFocus();
            return;
        }
        if (!InputCheckUtils.isVerificationOK(etVerification, verificationCode)) {
            etVerification.requestFocus();
            return;
        }
        // uId is -1 before any successful send and again after the countdown ends.
        if (uId==-1) {
            toast("验证码已过期");
            return;
        }
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this, "正在检验", false);
        //开启新线程获取
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                //设置请求参数
                HashMap<String, String> data = new HashMap<String, String>() {{
                    put("phone", etPhone.getText().toString());//手机号
                    put("code", etVerification.getText().toString());//验证码
                    put("validation", "VALIDATION_KEY_PLACEHOLDER");
                }};
                //创建连接对象，向特定接口发出连接
                Response response = OkHttpUtils.getInstance().postData("https://www.app-server.example/SKY/appinterface/web/validationCodePhone.html", data);
                String result = response.body().string();
                Log.d("ssss", "subscribe: " + result);
                // Only a body of exactly "1" counts as success; anything else, even "1" with
                // surrounding whitespace, shows the wrong-code message.
                if ("1".equals(result)) {//检验成功
                    e.onNext(true);
                } else {//检验失败
                    e.onError(new ToastException("验证码有误，请重新输入！"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onNext(Boolean b) {
                // The dialog is closed here because onComplete is left empty on this path.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                //进入下一步
                Intent intent = new Intent(getContext(), ResetPasswordForForgetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", etPhone.getText().toString());
                intent.putExtras(bundle);
                // Request code 0 is matched in onActivityResult, which forwards the reset screen's
                // phone and password to this screen's caller.
                startActivityForResult(intent, 0);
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

    @OnClick(R.id.tv_forget_userName)
    public void forgetUserName(View view) {
        // Request code 1 lets onActivityResult pass the forgot-name screen's result back up as
        // well.
        startActivityForResult(new Intent(this, ForgetNameActivity.class), 1);
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View view) {
        finish();
    }
}
