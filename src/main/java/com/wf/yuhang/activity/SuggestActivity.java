/*
 * Collects a title and content from the user and posts them as a suggestion, together with the
 * stored user id, through a blocking HTTP call on the io thread. A loading dialog is shown when
 * the request is subscribed and dismissed when a result or an error arrives on the main thread.
 * Success is shown in an alert whose confirm button closes the page, and a failure is reported
 * through the shared error handler, leaving the form filled in so the user can retry.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.custom.MyLoadingDialog;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.ToastException;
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

public class SuggestActivity extends BaseActivity {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;

    /**
     * Read from the "userInfo" preferences; -1 when no user id is stored, and that value is sent
     * as is.
     */
    long userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        tvHeadTitle.setText("提交建议");
        userId = getSharedPreferences("userInfo",MODE_PRIVATE).getLong("userId",-1);
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // A null Editable is treated as empty text, so blank input stops at the checks below
        // before any request is made.
        String title = (etTitle.getText() == null) ? "" : etTitle.getText().toString();
        String content = (etContent.getText() == null) ? "" : etContent.getText().toString();
        if (StringUtils.isBlank(title)){
            toast("标题不能为空");
            return;
        }
        if (StringUtils.isBlank(content)){
            toast("内容不能为空");
            return;
        }

        // Not cancelable, which keeps the user on the page until the request ends.
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(this,"正在发送",false);



        Observable
                .create(new ObservableOnSubscribe<Boolean>() {

                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        HashMap<String, String> map = new HashMap<String, String>(){{
                            put("validation", "YOUR_VALIDATION_KEY");
                            put("userId", String.valueOf(userId));
                            // The fields are read again here on the io thread, so the values sent
                            // are the text at send time.
                            put("title", etTitle.getText().toString());
                            put("content", etContent.getText().toString());
                        }};
                        String responseStr= OkHttpUtils.getInstance().postData("http://www.app.example/SKY/centerPhone/advice/submit.html", map).body().string();

                        // Only a body of exactly "[1]" counts as success; any other body is logged
                        // and turned into an error carrying the message to show.
                        if ("[1]".equals(responseStr)) {
                            e.onNext(true);
                        } else {
                            Log.d("TAG", "response: "+responseStr);
                            // Once onError has fired the emitter drops the onComplete that
                            // follows, so the observer sees exactly one end event.
                            e.onError(new ToastException("提交失败,请联系管理员"));
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The isShowing checks keep show and dismiss from being applied twice to
                        // the same dialog.
                        if (!loadingDialog.isShowing()){
                            loadingDialog.show();
                        }

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // The page closes only when the user confirms, so the success message
                        // stays on screen until then.
                        new AlertDialog.Builder(getContext())
                                .setMessage("提交成功")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The shared handler reports the error to the user; the page stays open
                        // with the typed text kept.
                        ErrorManager.unifiedError(e);
                        if (loadingDialog.isShowing()){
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
