/*
 * Wires MainActivity to its layout. It fills the pager, header and tab fields, and gathers the
 * four tab icons, labels and layouts into lists. Clicks on the four tabs go to tabClick, and the
 * search and download header icons go to their own handlers. Each view given a listener is kept in
 * a field so that unbind can detach it later. unbind may run only once per binding, and it clears
 * every field it set on the activity.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private MainActivity target;

  private View tabHomeView;

  private View tabHotView;

  private View tabIssueView;

  private View tabMineView;

  private View headSearchView;

  private View headDownView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once when an id is missing from source. The quoted text names
    // the field or method in that failure message.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mainPager'", ViewPager.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.ly_head, "field 'headView'", ConstraintLayout.class);
    target.headTitleView = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitleView'", TextView.class);
    // All four tabs share tabClick, and tabClick receives the clicked view so it can tell the tabs
    // apart.
    view = Utils.findRequiredView(source, R.id.tab_home, "method 'tabClick'");
    tabHomeView = view;
    // A debouncing listener drops a repeat click that arrives before the earlier click has been
    // handled, so a quick double tap does not run tabClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_hot, "method 'tabClick'");
    tabHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_issue, "method 'tabClick'");
    tabIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'tabClick'");
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The search and download icons get their own handlers and appear in no list.
    view = Utils.findRequiredView(source, R.id.iv_head_search, "method 'toSearch'");
    headSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_down, "method 'toDownload'");
    headDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownload(p0);
      }
    });
    // Lists keep the annotation's order, which MainActivity indexes by page 0 to 3.
    target.tabImgList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home_iv, "field 'tabImgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_hot_iv, "field 'tabImgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_issue_iv, "field 'tabImgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_mine_iv, "field 'tabImgList'", ImageView.class));
    // The labels follow the same home, hot, issue, mine order as the icons, so one index picks the
    // matching icon and label.
    target.tabTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home_tv, "field 'tabTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_hot_tv, "field 'tabTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_issue_tv, "field 'tabTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab_mine_tv, "field 'tabTextList'", TextView.class));
    // The tab layouts are looked up a second time here, after getting click listeners above. Both
    // lookups return the same views, so this list and the click handling refer to identical
    // objects.
    target.tabLayoutList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabLayoutList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_hot, "field 'tabLayoutList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_issue, "field 'tabLayoutList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tabLayoutList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPager = null;
    target.headView = null;
    target.headTitleView = null;
    target.tabImgList = null;
    target.tabTextList = null;
    target.tabLayoutList = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer hold the activity.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabHotView.setOnClickListener(null);
    tabHotView = null;
    tabIssueView.setOnClickListener(null);
    tabIssueView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
    headSearchView.setOnClickListener(null);
    headSearchView = null;
    headDownView.setOnClickListener(null);
    headDownView = null;
  }
}
