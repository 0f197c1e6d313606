/*
 * Shows the signed-in user's name from the userInfo preferences and opens a separate screen for
 * each menu row that is clicked. loadView reads the preferences and keeps the handle that logout
 * uses later, to clear every stored key before posting a LOGOUT event for the page that swaps
 * children. onResume and onPause report the page start and end to MobclickAgent under the class's
 * simple name.
 */
package com.wf.yuhang.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.CallForPaperActivity;
import com.wf.yuhang.activity.CollectionActivity;
import com.wf.yuhang.activity.DownloadActivity;
import com.wf.yuhang.activity.FocusActivity;
import com.wf.yuhang.activity.LetterActivity;
import com.wf.yuhang.activity.PrivacyActivity;
import com.wf.yuhang.activity.ResetPasswordActivity;
import com.wf.yuhang.activity.SuggestActivity;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.tv_user_name)
    TextView userNameView;

    /**
     * Set in loadView; logout depends on loadView having run first.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_user_info;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadView() {
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // With no stored name the view shows empty text.
        String userName = sharedPreferences.getString("userName", "");
        userNameView.setText(userName);
    }

    @OnClick(R.id.mine_download)
    public void toDownload(View view) {
        startActivity(new Intent(getActivity(), DownloadActivity.class));
    }

    @OnClick(R.id.mine_attention)
    public void toFocus(View view) {
        startActivity(new Intent(getActivity(), FocusActivity.class));
    }

    @OnClick(R.id.mine_collect)
    public void toCollection(View view) {
        startActivity(new Intent(getActivity(), CollectionActivity.class));
    }

    @OnClick(R.id.mine_MyPaper)
    public void toCallForPaper(View view) {
        //我的投稿
        startActivity(new Intent(getActivity(), CallForPaperActivity.class));
    }

    @OnClick(R.id.mine_letter)
    public void toLetter(View view) {
        //我的问函
        startActivity(new Intent(getActivity(), LetterActivity.class));
    }

    @OnClick(R.id.mine_suggest)
    public void toSuggest(View view) {
        //意见反馈
        startActivity(new Intent(getActivity(), SuggestActivity.class));
    }

    @OnClick(R.id.mine_changePWD)
    public void toResetPassword(View view) {
        //修改密码
        startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
    }

    @OnClick(R.id.mine_privacy)
    public void toPrivacy(View view) {
        //隐私规范
        startActivity(new Intent(getActivity(), PrivacyActivity.class));
    }

    //这里需要通过EventBus进行页面切换 清除本地缓存即可
    @OnClick(R.id.mine_logout)
    public void logout(View view) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in userInfo, userId included, so MineFragment's check reads -1 and
        // picks the login page the next time its view is made.
        editor.clear();
        // apply writes the change in the background, and the LOGOUT event below is posted without
        // waiting for it.
        editor.apply();
        //发布Event刷新页面
        EventBus.getDefault().post(new EventMsg(ActionConstant.LOGOUT));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name from getClass().getSimpleName(), so
        // each visible period is reported as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void loadData() {

    }
}
