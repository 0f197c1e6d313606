/*
 * Checks the full recommendation, hot-article and journal lists opened from home. It covers paging
 * by pull-up, what each row shows, the screen each tap starts, and retrying after a failed first
 * page. pullUp drives the SmartRefreshLayout's load-more, idling the main looper for a second
 * before and after so the footer can settle and the load can run.
 */
package com.wf.yuhang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.HotActivity;
import com.wf.yuhang.activity.JournalActivity;
import com.wf.yuhang.activity.RecommendActivity;

import java.time.Duration;

import org.junit.Test;

public class MoreListsTest extends HomeBase {

  /** Pulls the list up as a person does, once the footer is at rest; false when it says there is no more. */
  static boolean pullUp(SmartRefreshLayout refresh) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // This returns false when no load started, which the tests read as the footer reporting no
    // more data.
    boolean started = refresh.autoLoadMore();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return started;
  }

  @Test
  public void recommendationsLoadMoreUntilAShortPageAndATapOpensByRecType() {
    RecommendActivity a = open(RecommendActivity.class, null, 0);
    // The first page holds exactly 20 rows.
    RecyclerView rv = list(a, R.id.lv_main, 20);
    assertEquals(20, rv.getAdapter().getItemCount());
    SmartRefreshLayout refresh = a.findViewById(R.id.lv_refresh);
    assertTrue(pullUp(refresh));
    waitUntil(() -> rv.getAdapter().getItemCount() > 20);
    // The second page held fewer than 20 rows, so no further load may start.
    assertFalse(pullUp(refresh));
    Intent started = tap(a, rv, "[专题] 空间站建造");
    assertEquals("SubjectDetailActivity", target(started));
    assertEquals(2, started.getIntExtra("ztId", -1));
  }

  @Test
  public void hotArticlesShowJournalAndIssueAndATapOpensTheLiterature() {
    HotActivity a = open(HotActivity.class, null, 0);
    RecyclerView rv = list(a, R.id.lv_main, 2);
    assertEquals("航天器热控涂层性能研究\n航天器工程\n2023年 第2期\n", visibleText(row(rv, "航天器热控涂层性能研究")));
    Intent started = tap(a, rv, "航天器热控涂层性能研究");
    assertEquals("LiteratureDetailActivity", target(started));
    assertEquals(103, started.getIntExtra("wxId", -1));
    assertEquals("12", started.getStringExtra("qId"));
    assertEquals("航天器工程", started.getStringExtra("qTitle"));
  }

  @Test
  public void hotArticlesAskForTheFirstPageAgainWhenItFailedAndTheUserPullsUp() {
    // A non-JSON answer to more/data.html makes the first page fail, which shows the error view.
    server.answer("more/data.html", "服务器开小差");
    HotActivity a = open(HotActivity.class, null, 0);
    waitUntil(() -> a.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    // Once the answers are cleared, the next request succeeds. The pull-up must then fetch the
    // first page again, since no page loaded before.
    server.clearAnswers();
    assertTrue(pullUp(a.findViewById(R.id.lv_refresh)));
    RecyclerView rv = list(a, R.id.lv_main, 2);
    row(rv, "航天器热控涂层性能研究");
    assertNotNull(a.findViewById(R.id.ly_load_main).getAnimation());
  }

  @Test
  public void journalGridShowsCoversAndATapOpensTheJournal() {
    JournalActivity a = open(JournalActivity.class, null, 0);
    // The grid must hold at least seven journals before a cover is checked.
    RecyclerView rv = list(a, R.id.gv_journal, 7);
    assertCoverLoaded(row(rv, "载人航天").findViewById(R.id.iv_cover), R.drawable.zwtp_qk);
    Intent started = tap(a, rv, "载人航天");
    assertEquals("JournalDetailActivity", target(started));
    assertEquals(2, started.getIntExtra("qkId", -1));
  }
}
