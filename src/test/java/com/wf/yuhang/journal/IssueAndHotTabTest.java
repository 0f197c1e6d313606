/*
 * Robolectric tests for two tabs of the main screen: the back-issue list on pager page 2 and the
 * hot-word panels on page 1. openTab builds the main activity, clicks a bottom tab, reads that
 * tab's page view from the pager adapter and keeps the activity in main for later taps. List
 * checks reuse JournalDetailTest's RecyclerView helpers, which lay a list out tall and flatten its
 * rows to lines. Several tests tap a letter or year before earlier answers arrive and then wait
 * for every request, checking that a late answer never mixes into the current list. Others check
 * that load-more after a failed first page asks for a first page again.
 */
package com.wf.yuhang.journal;

import static com.wf.yuhang.journal.JournalDetailTest.count;
import static com.wf.yuhang.journal.JournalDetailTest.loadMore;
import static com.wf.yuhang.journal.JournalDetailTest.row;
import static com.wf.yuhang.journal.JournalDetailTest.rows;
import static com.wf.yuhang.journal.JournalDetailTest.shown;
import static com.wf.yuhang.journal.JournalDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.BackIssueDetailActivity;
import com.wf.yuhang.activity.KeywordActivity;
import com.wf.yuhang.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IssueAndHotTabTest extends AppTestBase {
  /**
   * Set by openTab, so each test must call openTab before passing main to tap.
   */
  MainActivity main;

  /** Starts the app, taps the bottom tab and returns that tab's page. */
  View openTab(int tabId, int index) {
    main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    main.findViewById(tabId).performClick();
    waitUntil(() -> true);
    // The fragment comes from the adapter's getItem; if its view has not been created yet, getView
    // returns null and the callers' findViewById fails.
    return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getItem(index).getView();
  }

  static ViewGroup tags(View row, int id) {
    return row.findViewById(id);
  }

  /**
   * The whole list expected after filtering by the letter H: three journals, each flattened to its
   * name, its years, then the issues of its first year. For example, 航天器工程 is followed by years
   * 2023 and 2022 and then issues 2 and 1.
   */
  static final String H = "航天器工程\n2023\n2022\n2\n1\n航天控制\n2023\n1\n航天返回与遥感\n2023\n1\n";

  @Test
  public void issueTabListsJournalsWithYearsAndFirstYearIssuesAndLoadsMore() {
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    waitUntil(() -> count(list) > 0);
    // A first page holds ten journals, and loading more must add rows beyond those ten.
    assertEquals(10, count(list));
    assertTrue(rows(list), rows(list).startsWith("航天器工程\n2023\n2022\n2\n1\n载人航天\n2023\n2022\n1\n"));
    loadMore(page.findViewById(R.id.ly_refresh));
    waitUntil(() -> count(list) > 10);
  }

  @Test
  public void anotherYearReloadsThatRowsIssuesAndATagOpensTheIssue() {
    View list = openTab(R.id.tab_issue, 2).findViewById(R.id.lv_back_issue);
    waitUntil(() -> count(list) > 0);
    tags(row(list, 0), R.id.ly_year).getChildAt(1).performClick();
    // Picking 2022 on the first row replaces its issue tags with that year's single issue 6, while
    // the next row is left as it was.
    waitUntil(() -> rows(list).startsWith("航天器工程\n2023\n2022\n6\n载人航天\n"));
    Intent started = tap(main, tags(row(list, 0), R.id.ly_issue).getChildAt(0));
    assertEquals(BackIssueDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(13, started.getIntExtra("ppId", -1));
  }

  @Test
  public void firstLetterFiltersTheJournals() {
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    ViewGroup letters = page.findViewById(R.id.ly_back_issue_option);
    waitUntil(() -> count(list) > 0);
    // Letter tags start at child 1, so H, the eighth letter, is child 8 and Z is child 26.
    letters.getChildAt(8).performClick(); // H
    waitUntil(() -> count(list) > 0 && !rows(list).contains("载人航天"));
    String h = rows(list);
    assertTrue(h, h.startsWith("航天器工程\n") && h.contains("航天控制\n") && h.contains("航天返回与遥感\n"));
    // no pinyin starts with I: the page says there is nothing, without a message
    ShadowToast.reset();
    letters.getChildAt(9).performClick();
    waitUntil(() -> shown(page, R.id.iv_error));
    assertEquals(0, count(list));
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aSecondLetterTappedBeforeTheFirstAnswersListsOnlyItsOwnJournals() {
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    ViewGroup letters = page.findViewById(R.id.ly_back_issue_option);
    waitUntil(() -> count(list) > 0);
    letters.getChildAt(26).performClick(); // Z
    // Z is tapped and then H at once, before Z's answer; the exact equality with H below fails if
    // Z's late answer adds to or replaces the list.
    letters.getChildAt(8).performClick(); // H
    waitForRequests();
    assertEquals(H, rows(list));
  }

  @Test
  public void aYearAnsweredAfterTheLetterChangedLeavesTheNewListAlone() {
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    waitUntil(() -> count(list) > 0);
    // The year request for row 1 is still out when the letter changes, so its answer lands on a
    // list whose row 1 now holds another journal.
    tags(row(list, 1), R.id.ly_year).getChildAt(1).performClick(); // 载人航天 2022
    ((ViewGroup) page.findViewById(R.id.ly_back_issue_option)).getChildAt(8).performClick(); // H
    waitForRequests();
    assertTrue(crashes.toString(), crashes.isEmpty());
    assertEquals(H, rows(list));
  }

  @Test
  public void loadMoreAfterAFailedFirstPageShowsTheFirstPage() {
    server.answer("backIssue/search.html", "");
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    waitUntil(() -> shown(page, R.id.iv_error));
    // Normal answers resume, and the load-more below must then bring page one, ten rows from the
    // first journal, and not page two.
    server.clearAnswers();
    loadMore(page.findViewById(R.id.ly_refresh));
    waitUntil(() -> count(list) > 0);
    assertEquals(10, count(list));
    assertTrue(rows(list), rows(list).startsWith("航天器工程\n"));
  }

  @Test
  public void loadMoreAfterANewLettersFirstPageFailedShowsThatLettersFirstPage() {
    View page = openTab(R.id.tab_issue, 2);
    View list = page.findViewById(R.id.lv_back_issue);
    waitUntil(() -> count(list) > 0);
    loadMore(page.findViewById(R.id.ly_refresh));
    waitUntil(() -> count(list) > 10);
    // Virtual time passes so the footer settles after the second page before the letter changes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer settles on no more
    server.answer("backIssue/search.html", "");
    ((ViewGroup) page.findViewById(R.id.ly_back_issue_option)).getChildAt(8).performClick(); // H
    waitUntil(() -> shown(page, R.id.iv_error));
    server.clearAnswers();
    loadMore(page.findViewById(R.id.ly_refresh));
    waitUntil(() -> count(list) > 0);
    assertEquals(H, rows(list));
  }

  @Test
  public void hotTabShowsThreeWordPanelsAndATagOpensItsKeyword() {
    View page = openTab(R.id.tab_hot, 1);
    ViewGroup read = page.findViewById(R.id.ly_read_main);
    waitUntil(() -> read.getChildCount() > 0 && tags(page, R.id.ly_recommend_main).getChildCount() > 0
        && tags(page, R.id.ly_publish_main).getChildCount() > 0);
    assertTrue(visibleText(page.findViewById(R.id.ly_publish_main)).startsWith("姿态控制\n空间站\n小卫星\n"));
    assertEquals("生命保障\n交会对接\n", visibleText(read));
    assertEquals("在轨服务\n热控\n", visibleText(page.findViewById(R.id.ly_recommend_main)));
    Intent started = tap(main, read.getChildAt(1));
    assertEquals(KeywordActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("交会对接", started.getStringExtra("keyword"));
  }

  @Test
  public void changeShowsThePanelsNextPageAndWrapsAfterTheLast() {
    View page = openTab(R.id.tab_hot, 1);
    ViewGroup publish = page.findViewById(R.id.ly_publish_main);
    waitUntil(() -> publish.getChildCount() > 0);
    assertEquals(10, publish.getChildCount());
    page.findViewById(R.id.tv_publish_change).performClick();
    // Ten tags make a page, so fewer than ten means the second and last page is showing.
    waitUntil(() -> publish.getChildCount() < 10);
    assertTrue(visibleText(publish).endsWith("深空探测\n导航授时\n"));
    assertNull(ShadowToast.getTextOfLatestToast());
    page.findViewById(R.id.tv_publish_change).performClick();
    waitUntil(() -> publish.getChildCount() == 10);
    // Changing past the last page wraps back to the full first page, and it is this wrap, not
    // reaching the last page, that shows the toast.
    assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    assertTrue(visibleText(publish).startsWith("姿态控制\n"));
  }
}
