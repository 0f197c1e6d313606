/*
 * Builds MainActivity in Robolectric and checks its four-page pager, the header title with and
 * without a stored user, tab highlighting, the header animation, and where the header's search and
 * download buttons lead. Each test builds a fresh activity. A stored user is written to the
 * userInfo preferences before the build, so the activity finds it when it starts.
 */
package com.wf.yuhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.wf.yuhang.activity.DownloadActivity;
import com.wf.yuhang.activity.LoginActivity;
import com.wf.yuhang.activity.MainActivity;
import com.wf.yuhang.activity.SearchActivity;
import com.wf.yuhang.fragment.HomeFragment;
import com.wf.yuhang.fragment.HotFragment;
import com.wf.yuhang.fragment.IssueFragment;
import com.wf.yuhang.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

  private static MainActivity open(String storedUser) {
    if (storedUser != null) {
      // commit writes synchronously, so the user name is in place before the activity is built.
      RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
          .edit().putString("userName", storedUser).commit();
    }
    // setup takes the activity through creation to resumed and visible shows its window, so clicks
    // and text lookups see laid-out views.
    return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
  }

  private static String title(MainActivity activity) {
    return ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString();
  }

  @Test
  public void opensOnFourTabsWithTheTitleOfTheStoredUser() {
    MainActivity activity = open(null);
    ViewPager pager = activity.findViewById(R.id.vp_main);
    assertEquals(4, pager.getAdapter().getCount());
    Class<?>[] tabs = {HomeFragment.class, HotFragment.class, IssueFragment.class, MineFragment.class};
    for (int i = 0; i < tabs.length; i++) {
      // Only the class of the object getItem returns is compared, page by page in tab order.
      assertEquals(tabs[i], ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
    }
    assertEquals("用户登录", title(activity));
    // Waits up to 15 s for the home page's data from the journal server to reach the screen, which
    // shows the first tab loads without a stored user.
    waitUntil(() -> screenText(activity).contains("文章总数"));
    // A second activity, built after a user is stored, must show the other title.
    assertEquals("我的", title(open("zhangsan")));
  }

  @Test
  public void tappingOrPagingToATabMarksItAndTheMineTabSlidesTheHeaderAway() {
    MainActivity activity = open(null);
    ViewPager pager = activity.findViewById(R.id.vp_main);
    // Home is page 0, so a tap on the hot tab must select page 1.
    activity.findViewById(R.id.tab_hot).performClick();
    assertEquals(1, pager.getCurrentItem());
    int accent = ContextCompat.getColor(activity, R.color.colorAccent);
    assertEquals(accent, ((TextView) activity.findViewById(R.id.tab_hot_tv)).getCurrentTextColor());
    // The home tab is checked as well, to show that its earlier highlight was undone.
    assertEquals(ContextCompat.getColor(activity, R.color.colorText),
        ((TextView) activity.findViewById(R.id.tab_home_tv)).getCurrentTextColor());
    assertEquals(ContextCompat.getColor(activity, R.color.colorWrite),
        ((ColorDrawable) activity.findViewById(R.id.tab_hot).getBackground()).getColor());
    // getCreatedFromResId identifies which drawable resource the icon was inflated from, so the
    // highlighted and plain icons can be told apart.
    assertEquals(R.drawable.new_bottom_ico2x,
        shadowOf(((ImageView) activity.findViewById(R.id.tab_hot_iv)).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.new_bottom_ico1,
        shadowOf(((ImageView) activity.findViewById(R.id.tab_home_iv)).getBackground()).getCreatedFromResId());

    // Paging without a tap must mark the tab too, and reaching the mine page (3) starts an
    // animation on the header whose fillAfter keeps its end position.
    pager.setCurrentItem(3);
    assertEquals(accent, ((TextView) activity.findViewById(R.id.tab_mine_tv)).getCurrentTextColor());
    assertNotNull(activity.findViewById(R.id.ly_head).getAnimation());
    assertTrue(activity.findViewById(R.id.ly_head).getAnimation().getFillAfter());
    // Clearing the old animation lets the next check see whether leaving page 3 attaches a new
    // one.
    activity.findViewById(R.id.ly_head).clearAnimation();
    // A condition that holds at once only idles the main looper once.
    waitUntil(() -> true);
    activity.findViewById(R.id.tab_issue).performClick();
    assertEquals(2, pager.getCurrentItem());
    assertNotNull(activity.findViewById(R.id.ly_head).getAnimation());
  }

  @Test
  public void headerSearchAndDownloadOpenTheirScreensAndDownloadsNeedALogin() {
    MainActivity activity = open(null);
    activity.findViewById(R.id.iv_head_search).performClick();
    assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    // The idle lets posted work, such as the re-enabling of clicks, run; otherwise the second tap
    // could be dropped.
    waitUntil(() -> true);
    activity.findViewById(R.id.iv_head_down).performClick();
    // With no stored user, the download button leads to the login screen instead of the downloads.
    assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

    waitUntil(() -> true);
    MainActivity loggedIn = open("zhangsan");
    loggedIn.findViewById(R.id.iv_head_down).performClick();
    assertEquals(DownloadActivity.class.getName(), nextStarted(loggedIn).getComponent().getClassName());
  }
}
