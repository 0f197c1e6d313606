/*
 * Screen where a user enters a phone number to have their user name sent to them. The number is
 * checked while it is typed and again on submit. A valid number is posted on an IO thread, and the
 * first element of the JSON array in the reply decides the result: code "1" shows the reply's
 * message in a dialog whose confirm button returns RESULT_OK and closes the screen, and any other
 * code is reported as an error through ErrorManager. A loading dialog covers the request and is
 * dismissed in either case.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import okhttp3.Response;

/**
 * 忘记用户名页面
 */
public class ForgetNameActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.v_head_line)
    View vHeadLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_name);

        tvHeadTitle.setText("忘记用户名");
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View v) {
        finish();
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneChanged(CharSequence s) {
        // Blank input is not checked, so clearing the field raises no complaint; the result of
        // isPhoneLegal is ignored here.
        if (StringUtils.isNotBlank(s)) {
            InputCheckUtils.isPhoneLegal(etPhone);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View v) {
        // Invalid input stops the submit before any dialog or request is made, and focus returns
        // to the field.
        if (!InputCheckUtils.isPhoneLegal(etPhone)) {
            etPhone.requestFocus();
            return;
        }
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this, "正在发送", false);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 请求网络
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("email", etPhone.getText().toString());
                }};
                Response response = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/forget/sendusername.html", params);
                String responseResult = response.body().string();

                List<CommonStringResult> lists = new Gson().fromJson(responseResult, new TypeToken<List<CommonStringResult>>() {
                }.getType());

                // Only code "1" counts as success; the server's msg is used both as the success
                // dialog text and as the error text.
                if ("1".equals(lists.get(0).getCode())) {
                    // 发送成功
                    emitter.onNext(lists.get(0).getMsg());
                } else {
                    // 发送失败
                    emitter.onError(new ToastException(lists.get(0).getMsg()));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog appears as the subscription starts, which here happens on the
                        // main thread inside the click handler.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onNext(String message) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        new AlertDialog.Builder(getContext())
                                .setMessage(message)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // RESULT_OK tells the calling screen the name was sent;
                                        // the screen closes only after the user confirms the
                                        // dialog.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorManager reports the failure and the loading dialog is dismissed;
                        // the screen stays open so the number can be corrected and sent again.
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
}
