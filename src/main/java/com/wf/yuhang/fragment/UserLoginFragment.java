/*
 * Collects a user name and password, posts them to a login endpoint on an IO thread, and turns the
 * plain-text reply into either a LoginException (for the replies "0", "-11", "-12", "-13") or a
 * parsed list of UserInfo. On success the first user is written to the "userInfo"
 * SharedPreferences and a LOGIN EventMsg is posted on the default EventBus, while a loading dialog
 * covers the request. loadView must run before any login, because it sets the preferences that the
 * success path writes to. The register and forgot-password screens are started for a result, and
 * the credentials they return refill the fields and start a login through a simulated click. Page
 * start and end are reported to analytics from onResume and onPause.
 */
package com.wf.yuhang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.ForgetPasswordActivity;
import com.wf.yuhang.activity.RegisterActivity;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.response.UserInfo;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyLoadingDialog;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LoginException;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录
 *
 */
public class UserLoginFragment extends BaseFragment {

    @BindView(R.id.et_user_name)
    EditText userNameView;

    @BindView(R.id.et_user_pwd)
    EditText pwdView;

    @BindView(R.id.btn_login)
    Button loginButton;

    /**
     * The request codes passed to startActivityForResult are matched again in onActivityResult to
     * tell which screen returned.
     */
    private final int REQUEST_REGISTER = 0;

    private final int REQUEST_FORGET_PASSWORD = 1;

    /**
     * Set in loadView from the host activity and written only when a login succeeds.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_user_login;
    }

    @Override
    public void loadView() {
        // requireNonNull fails at once if the fragment is not attached to an activity when the
        // view is loaded.
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @OnClick(R.id.btn_login)
    public void login(View view) {
        String userName = userNameView.getText().toString();
        String password = pwdView.getText().toString();
        // Both checks run before the dialog or request is created, so an empty field only shows a
        // toast and sends nothing to the network.
        if (StringUtils.isBlank(userName)) {
            toast("用户名不能为空");
            return;
        }
        if (StringUtils.isBlank(password)) {
            toast("密码不能为空");
            return;
        }
        // A new dialog is made on each click; onSubscribe shows it, and either terminal event
        // dismisses it.
        MyLoadingDialog loadingDialog = new MyLoadingDialog(Objects.requireNonNull(getContext()), "正在登陆！", false);
        // Because of subscribeOn, this body runs on an IO thread; body().string() reads the whole
        // reply, and an exception thrown here is passed to onError by Observable.create.
        Observable.create((ObservableOnSubscribe<List<UserInfo>>) emitter -> {
            HashMap<String, String> param = new HashMap<String, String>() {{
                put("username", userName);
                put("password", password);
                put("validation", "YOUR_VALIDATION_KEY");
            }};
            String json = OkHttpUtils.getInstance()
                    .postData("https://www.login-service.example/SKY/appinterface/userLoad.html", param).body().string();
            // Failures come back as a bare numeric string, so an exact match is tested first; for
            // example, a reply of "-13" becomes an "account expired" LoginException, and any other
            // text is parsed as a JSON array of users.
            if ("0".equals(json)) {
                emitter.onError(new LoginException("用户不存在！"));
            } else if ("-11".equals(json)) {
                emitter.onError(new LoginException("用户名密码不正确！"));
            } else if ("-12".equals(json)) {
                emitter.onError(new LoginException("用户账号未审核！"));
            } else if ("-13".equals(json)) {
                emitter.onError(new LoginException("用户账号到期！"));
            } else {
                List<UserInfo> list = new Gson().fromJson(json, new TypeToken<List<UserInfo>>() {
                }.getType());
                emitter.onNext(list);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This runs on the subscribing thread, the main thread of the click
                        // handler, before the IO work starts.
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(List<UserInfo> list) {
                        // Only the first user in the list is stored; any further entries are
                        // ignored.
                        UserInfo userInfo = list.get(0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("userId", userInfo.getUserId());
                        editor.putString("userName", userInfo.getUserName());
                        editor.putString("phone", userInfo.getPhone());
                        editor.putString("picture", userInfo.getPicture());
                        // apply writes in the background, and the event is posted without waiting
                        // for that write to finish.
                        editor.apply();
                        EventBus.getDefault().post(new EventMsg(ActionConstant.LOGIN, userInfo.getUserName()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is handed off before the dialog is closed; the isShowing check
                        // leaves an already dismissed dialog alone.
                        ErrorManager.unifiedError(e);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that were cancelled or carry no data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_REGISTER) {
                userNameView.setText(data.getStringExtra("userName"));
                pwdView.setText(data.getStringExtra("password"));
                // performClick goes through the bound click listener into login, so the returned
                // credentials pass the same blank checks.
                loginButton.performClick();
            } else if (requestCode == REQUEST_FORGET_PASSWORD) {
                // The forgot-password screen returns a phone number, which is used here as the
                // login name.
                userNameView.setText(data.getStringExtra("phone"));
                pwdView.setText(data.getStringExtra("password"));
                loginButton.performClick();
            }
        }
    }

    @OnClick(R.id.tv_register)
    public void register(View view) {
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword(View view) {
        Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
        startActivityForResult(intent, REQUEST_FORGET_PASSWORD);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the class's simple name as the page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
