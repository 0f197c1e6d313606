/*
 * Checks the home screen of MainActivity: its totals, the recommendation, hot-article and journal
 * lists, where each tap leads, and the shortcuts to the full lists. It also checks that a second
 * start shows data cached on disk while the server is held. Each test builds a fresh MainActivity
 * and waits on its lists before asserting. The last two tests check that SpecialRecommend and
 * Literature base equals and hashCode on their key fields only, so a cached and a fresh entry
 * become one in a set.
 */
package com.wf.yuhang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.R;
import com.wf.yuhang.activity.MainActivity;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.SpecialRecommend;
import com.wf.yuhang.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends HomeBase {

  private static MainActivity home() {
    return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
  }

  private static String text(MainActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void homeShowsTotalsRecommendationsFiveHotArticlesAndSixJournalsWithCovers() {
    MainActivity a = home();
    RecyclerView recommends = list(a, R.id.lv_recommend, 5);
    RecyclerView hot = list(a, R.id.lv_hot, 5);
    RecyclerView journals = list(a, R.id.gv_journal, 6);
    // The totals are filled in asynchronously. A non-empty article count is taken as the sign that
    // the totals have arrived.
    waitUntil(() -> !text(a, R.id.tv_count_article).isEmpty());
    // at least the stand-in's own journals, issues and articles
    assertTrue(Integer.parseInt(text(a, R.id.tv_count_field)) >= 7);
    assertTrue(Integer.parseInt(text(a, R.id.tv_count_issue)) >= 10);
    assertTrue(Integer.parseInt(text(a, R.id.tv_count_article)) >= 7);
    for (String s : new String[] {"[文章] 空间站环境控制与生命保障技术", "[会议] 第十届航天器总体技术研讨会", "[资讯] 《航天器工程》入选核心期刊",
        "[征稿] 《航天器工程》2024年征稿启事", "[专题] 空间站建造"}) {
      // row fails the test when no row contains the text, so this loop asserts that all five
      // recommendations are present, one for each type prefix.
      row(recommends, s);
    }
    assertEquals(5, hot.getAdapter().getItemCount());
    // The first hot row must end with a year-and-issue line such as 2023年 第2期. (?s) lets the
    // leading parts match across lines, so only that last line is pinned down.
    assertTrue(visibleText(rows(hot).get(0)).matches("(?s).+\n.+\n\\d{4}年 第\\d+期\n"));
    assertEquals(6, journals.getAdapter().getItemCount());
    for (View row : rows(journals)) assertCoverLoaded(row.findViewById(R.id.iv_cover), R.drawable.zwtp_qk);
  }

  @Test
  public void homeTapsOpenTheDetailOfTheRecTypeTheHotArticleAndTheJournal() {
    MainActivity a = home();
    RecyclerView recommends = list(a, R.id.lv_recommend, 5);
    // Each entry holds the recommendation prefix to tap, the expected screen, the extra's key and
    // its int value. For example, [文章] must start LiteratureDetailActivity with wxId 201.
    String[][] taps = {{"[文章]", "LiteratureDetailActivity", "wxId", "201"}, {"[会议]", "MeetingDetailActivity", "id", "1"},
        {"[资讯]", "NewsDetailActivity", "id", "1"}, {"[征稿]", "NoticeDetailActivity", "id", "1"},
        {"[专题]", "SubjectDetailActivity", "ztId", "2"}};
    for (String[] t : taps) {
      Intent started = tap(a, recommends, t[0]);
      assertEquals(t[1], target(started));
      // A default of -1 makes a missing extra fail the comparison instead of matching.
      assertEquals(Integer.parseInt(t[3]), started.getIntExtra(t[2], -1));
    }
    Intent literature = tap(a, list(a, R.id.lv_hot, 5), "空间站环境控制与生命保障技术");
    assertEquals(201, literature.getIntExtra("wxId", -1));
    // A hot article passes the journal id and title as strings, alongside the int wxId.
    assertEquals("21", literature.getStringExtra("qId"));
    assertEquals("载人航天", literature.getStringExtra("qTitle"));
    Intent journal = tap(a, list(a, R.id.gv_journal, 6), "航天器工程");
    assertEquals("JournalDetailActivity", target(journal));
    assertEquals(1, journal.getIntExtra("qkId", -1));
  }

  @Test
  public void homeShortcutsOpenTheLists() {
    MainActivity a = home();
    int[] views = {R.id.iv_journal, R.id.tv_journal_more, R.id.iv_news, R.id.iv_meetings, R.id.iv_subject, R.id.iv_notice,
        R.id.tv_recommend_more, R.id.tv_hot_more};
    String[] screens = {"JournalActivity", "JournalActivity", "NewsActivity", "MeetingActivity", "SubjectActivity", "NoticeActivity",
        "RecommendActivity", "HotActivity"};
    for (int i = 0; i < views.length; i++) {
      // views and screens are parallel arrays, and two of the views lead to JournalActivity.
      a.findViewById(views[i]).performClick();
      assertEquals(screens[i], target(nextStarted(a)));
      waitUntil(() -> true);
    }
  }

  @Test
  public void homeShowsWhatItCachedOnDiskWhileTheServerIsBusy() {
    MainActivity first = home();
    list(first, R.id.gv_journal, 6);
    list(first, R.id.lv_hot, 5);
    list(first, R.id.lv_recommend, 5);
    File cache = new File(FileUtils.getHomeCachePath(first));
    // Exactly four files in the home cache directory are taken as the sign that every cached part
    // has been written.
    waitUntil(() -> cache.list() != null && cache.list().length == 4);
    // the server answers one request at a time under its own lock: held here, the second start sees only the cache
    synchronized (server) {
      MainActivity second = home();
      list(second, R.id.gv_journal, 6);
      list(second, R.id.lv_hot, 5);
      list(second, R.id.lv_recommend, 5);
      // The article total must match the first screen's figure, here read from the cache.
      // Meanwhile pb_recommend stays visible, because its fresh request is held back.
      assertEquals(text(first, R.id.tv_count_article), text(second, R.id.tv_count_article));
      assertEquals(View.VISIBLE, second.findViewById(R.id.pb_recommend).getVisibility());
    }
  }

  @Test
  public void recommendationsEqualByIdTitleAndTypeAreOneInAHashSet() {
    SpecialRecommend cached = new SpecialRecommend(), fresh = new SpecialRecommend();
    for (SpecialRecommend r : new SpecialRecommend[] {cached, fresh}) {
      r.setRecId(1);
      r.setRecTitle("空间站建造");
      r.setRecType(5);
    }
    // Only isTop differs between the two objects, so the test shows it is left out of equals and
    // hashCode.
    fresh.setIsTop(1);
    assertEquals(cached, fresh);
    // For a HashSet to collapse the pair into one element, hashCode must also agree with equals.
    assertEquals(1, new HashSet<>(Arrays.asList(cached, fresh)).size());
  }

  @Test
  public void articlesEqualByTheirSixKeysAreOneInAHashSet() {
    Literature cached = new Literature(), fresh = new Literature();
    for (Literature l : new Literature[] {cached, fresh}) {
      l.setID(201);
      l.setF_Title("空间站环境控制与生命保障技术");
      l.setF_QkIssueNum("1");
      l.setF_Iid("21");
      l.setF_QKTITLE("载人航天");
      l.setF_QKYEAR("2023");
    }
    // Only the abstract differs. The six fields set above decide equality: ID, title, issue
    // number, issue id, journal title and year.
    fresh.setF_CnAbstract("摘要");
    assertEquals(cached, fresh);
    assertEquals(1, new HashSet<>(Arrays.asList(cached, fresh)).size());
  }
}
