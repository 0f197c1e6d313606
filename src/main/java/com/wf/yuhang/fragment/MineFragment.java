package com.wf.yuhang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @PackName: com.wf.yuhang.fragment
 * @Description: “我的”模块进入页面，该页面不使用，使用对应的未登录、已登录页面来替换
 * 对页面切换进行统一管理
 * <p>
 * 未登录-》已登陆 使用已登录页面进行替换
 * <p>
 * 登录-》未登录 使用未登录页面进行替换
 */
public class MineFragment extends BaseFragment {

    /**
     * The "userInfo" preference key "userId" uses -1 as "not logged in". UserInfoFragment's logout
     * clears that file to return to this state.
     */
    private static final String TAG = "MineFragment";

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_mine;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadView() {
        // Registered on every loadView and unregistered in onDestroyView. Registering twice
        // without a destroy in between makes EventBus throw.
        EventBus.getDefault().register(this);
        //根据本地缓存中是否有用户信息加载不同的Fragment
        long userId = Objects.requireNonNull(getActivity()).getSharedPreferences("userInfo", Context.MODE_PRIVATE).getLong("userId", -1);
        if (-1 == userId) {
            //未登录
            replaceFragment(new UserLoginFragment());

        } else {
            //已登陆
            replaceFragment(new UserInfoFragment());
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Delivered on the main thread, where fragment transactions must run. Actions other than LOGIN
     * and LOGOUT are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg){
        if (msg.getAction().equals(ActionConstant.LOGIN)){
            replaceFragment(new UserInfoFragment());
        } else if (msg.getAction().equals(ActionConstant.LOGOUT)){
            replaceFragment(new UserLoginFragment());
        }
    }

    /**
     * Swaps the child page inside ly_main. A LOGIN or LOGOUT event can arrive after the state is
     * saved (the user logs in on another screen), so the swap may not be kept in that state:
     * loadView picks the page again from the stored user whenever the view is made.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ly_main, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
