/*
 * Runs the main screen: a four-page ViewPager with a bottom tab bar, and a head bar whose title
 * shows whether a user name is known. onCreate registers for EventBus events, builds the pager and
 * reads the stored user name; later login and logout events keep the title and the name in sync.
 * Page changes from swipes or tab taps both arrive in onPageSelected, which restyles the tabs and
 * slides the head bar out on the last page and back in on the others. The download icon opens the
 * login screen while no name is held.
 */
package com.wf.yuhang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.MyFragmentAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.fragment.HomeFragment;
import com.wf.yuhang.fragment.HotFragment;
import com.wf.yuhang.fragment.IssueFragment;
import com.wf.yuhang.fragment.MineFragment;
import com.wf.yuhang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

  private static final String TAG = "MainActivity";
  /**
   * The three tab view lists and the two drawable lists share the index order home, hot, issue,
   * mine, which onPageSelected relies on; adding a tab means extending all five lists.
   */
  @BindViews({R.id.tab_home_iv, R.id.tab_hot_iv, R.id.tab_issue_iv, R.id.tab_mine_iv})
  List<ImageView> tabImgList;
  @BindViews({R.id.tab_home_tv, R.id.tab_hot_tv, R.id.tab_issue_tv, R.id.tab_mine_tv})
  List<TextView> tabTextList;
  @BindViews({R.id.tab_home, R.id.tab_hot, R.id.tab_issue, R.id.tab_mine})
  List<LinearLayout> tabLayoutList;

  @BindView(R.id.vp_main)
  ViewPager mainPager;
  @BindView(R.id.ly_head)
  ConstraintLayout headView;
  @BindView(R.id.tv_head_title)
  TextView headTitleView;

  /**
   * Icons for unselected tabs; tabImgSelectedList below holds the selected icons at the same
   * indexes.
   */
  List<Integer> tabImgNormalList = new ArrayList<Integer>() {{
    add(R.drawable.new_bottom_ico1);
    add(R.drawable.new_bottom_ico2);
    add(R.drawable.new_bottom_ico3);
    add(R.drawable.new_bottom_ico5);
  }};
  List<Integer> tabImgSelectedList = new ArrayList<Integer>() {{
    add(R.drawable.new_bottom_ico1x);
    add(R.drawable.new_bottom_ico2x);
    add(R.drawable.new_bottom_ico3x);
    add(R.drawable.new_bottom_ico5x);
  }};

  /**
   * True while the head bar is hidden for page 3; this stops the animations from replaying when
   * moving between the other pages.
   */
  boolean isMineView = false;
  /**
   * Empty means no user. It is filled from shared preferences at start and then from login events.
   */
  String userName = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Registered here and unregistered in onDestroy, so events arrive only while this activity
    // exists.
    EventBus.getDefault().register(this);
    initViewPager();
    // An empty stored name leads to the login title.
    SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    userName = sharedPreferences.getString("userName", "");
    if (StringUtils.isNotBlank(userName)){
      headTitleView.setText("我的");
    }else {
      headTitleView.setText("用户登录");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The check avoids unregistering a subscriber that is not registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread because it changes a view. For LOGIN, the message is expected to
   * be the user name string; other actions are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void mineEvent(EventMsg event){
    if (event.getAction().equals(ActionConstant.LOGIN)){
      headTitleView.setText("我的");
      userName = (String) event.getMessage();
    }else if (event.getAction().equals(ActionConstant.LOGOUT)){
      headTitleView.setText("用户登录");
      userName = "";
    }
  }

  private void initViewPager(){
    // The order of the fragments fixes the page numbers 0 home, 1 hot, 2 issue, 3 mine, the same
    // indexes used in onPageSelected and tabClick.
    List<Fragment> fragmentList = new ArrayList<Fragment>(){{
      add(new HomeFragment());
      add(new HotFragment());
      add(new IssueFragment());
      add(new MineFragment());
    }};
    // With this behavior, only the fragment of the page on screen reaches the resumed state.
    MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
    mainPager.setAdapter(myFragmentAdapter);
    mainPager.addOnPageChangeListener(this);
    mainPager.setCurrentItem(0);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

  @Override
  public void onPageSelected(int position) {
    // Page 3 hides the head bar, and setFillAfter keeps the animated end state. Example: going
    // from 3 to 1 clears isMineView and plays the enter animation, while going from 1 to 2 plays
    // nothing.
    if (position == 3){
      if (!isMineView){
        isMineView = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_bottom_to_top);
        animation.setFillAfter(true);
        headView.startAnimation(animation);
      }
    }else {
      if (isMineView){
        isMineView = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_top_to_bottom);
        animation.setFillAfter(true);
        headView.startAnimation(animation);
      }
    }
    // Example: position 2 gives the issue tab a white background, the ico3x icon and accent text,
    // and resets the other three tabs to normal.
    for (int i = 0; i < tabLayoutList.size(); i++){
      if (i == position){
        tabLayoutList.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.colorWrite));
        tabImgList.get(i).setBackgroundResource(tabImgSelectedList.get(i));
        tabTextList.get(i).setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
      }else {
        tabLayoutList.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
        tabImgList.get(i).setBackgroundResource(tabImgNormalList.get(i));
        tabTextList.get(i).setTextColor(ContextCompat.getColor(this,R.color.colorText));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) { }

  @OnClick({R.id.tab_home, R.id.tab_hot, R.id.tab_issue, R.id.tab_mine})
  void tabClick(View view){
    // Starts at 0, so an id not matched below goes to the home page.
    int page = 0;
    switch (view.getId()){
      case R.id.tab_home:
        page = 0;
        break;
      case R.id.tab_hot:
        page = 1;
        break;
      case R.id.tab_issue:
        page = 2;
        break;
      case R.id.tab_mine:
        page = 3;
        break;
    }
    // Tapping the tab already shown does nothing.
    if (mainPager.getCurrentItem() != page){
      mainPager.setCurrentItem(page);
    }
  }

  @OnClick(R.id.iv_head_search)
  public void toSearch(View view){
    startActivity(new Intent(this, SearchActivity.class));
  }

  @OnClick(R.id.iv_head_down)
  public void toDownload(View view){
    // Without a user name, the login screen opens instead of the download list.
    if (StringUtils.isBlank(userName)){
      startActivity(new Intent(this, LoginActivity.class));
    }else {
      startActivity(new Intent(this, DownloadActivity.class));
    }
  }

}
