/*
 * Puts a UserLoginFragment into ly_main and closes itself when the default EventBus delivers an
 * EventMsg whose action is LOGIN. It subscribes in onCreate and unsubscribes in onDestroy, so
 * login events reach it only while it exists.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.fragment.UserLoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts UserLoginFragment under a header, as MineFragment does, and closes once the login
 * succeeds. Activity results are left to the fragment, which starts register and forgot password.
 */
public class LoginActivity extends BaseActivity {

  @BindView(R.id.tv_head_title)
  TextView tvHeadTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    tvHeadTitle.setText("用户登录");
    EventBus.getDefault().register(this);
    // Only on a fresh start: after recreation the FragmentManager restores the fragment it had,
    // and replacing it here would throw away that restored state.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.ly_main, new UserLoginFragment())
          .commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Registration happens only in onCreate, so this check limits unregister to a subscriber the
    // bus actually holds.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * MAIN delivery runs this on the UI thread, whichever thread posted the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loginEvent(EventMsg msg) {
    // Any other action posted on the bus leaves the screen open.
    if (msg.getAction().equals(ActionConstant.LOGIN)) {
      finish();
    }
  }

  @OnClick(R.id.iv_head_back)
  public void headBack(View view) {
    finish();
  }
}
