/*
 * Robolectric tests for the journal detail screen with its six tabs, and for the back-issue detail
 * screen. open and openIssue build these activities from intents carrying qkId or ppId, and tab
 * selects a TabLayout tab and reads that pager page's view. The RecyclerView helpers lay a list
 * out tall enough that rows are bound before their text is read or a row is tapped;
 * IssueAndHotTabTest imports these helpers too. Tests cover the header numbers, the follow state
 * before and after a login, each tab's rows and the intent a tapped row starts, recovery after a
 * failed first page, and empty data shown as an error image without a crash.
 */
package com.wf.yuhang.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.BackIssueDetailActivity;
import com.wf.yuhang.activity.JournalDetailActivity;
import com.wf.yuhang.activity.LiteratureDetailActivity;
import com.wf.yuhang.activity.NewsDetailActivity;
import com.wf.yuhang.activity.NoticeDetailActivity;
import com.wf.yuhang.activity.SubjectDetailActivity;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JournalDetailTest extends AppTestBase {

  // As JumpUtils.jumpToJournalDetailActivity / jumpToBackIssueDetailActivity put them.
  static JournalDetailActivity open(Integer qkId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class);
    // For null the extra is left out entirely, giving an intent with no qkId, as the missing-id
    // test needs.
    if (qkId != null) intent.putExtra("qkId", qkId.intValue());
    return Robolectric.buildActivity(JournalDetailActivity.class, intent).setup().visible().get();
  }

  static BackIssueDetailActivity openIssue(int ppId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackIssueDetailActivity.class).putExtra("ppId", ppId);
    return Robolectric.buildActivity(BackIssueDetailActivity.class, intent).setup().visible().get();
  }

  static void login(String userName) {
    // commit writes synchronously, so an activity opened next already sees the stored user name.
    RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
        .edit().putString("userName", userName).commit();
  }

  /** Lays the list out tall enough to hold every row, as scrolling would bring them into view. */
  static RecyclerView laidOut(View list) {
    RecyclerView rv = (RecyclerView) list;
    // An exact 480 by 8000 pixel size makes the RecyclerView bind as many rows as fit in that
    // height instead of one screenful; rows lying past 8000 pixels would still be unbound.
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 480, 8000);
    return rv;
  }

  static String rows(View list) {
    return visibleText(laidOut(list));
  }

  static View row(View list, int position) {
    // findViewHolderForAdapterPosition returns null for an unbound position, so this throws for a
    // row beyond the laid-out height.
    return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
  }

  static int count(View list) {
    // Returns zero while no adapter is set, so a wait on count > 0 can start before the list has
    // an adapter.
    return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
  }

  static Intent tap(Activity activity, View view) {
    view.performClick();
    Intent started = nextStarted(activity);
    assertTrue(started != null);
    return started;
  }

  static void loadMore(View refreshLayout) {
    ((SmartRefreshLayout) refreshLayout).autoLoadMore();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /** Glide shows the stand-in's image, not the bundled placeholder it shows on failure. */
  static void assertCoverLoaded(ImageView cover) {
    waitUntil(() -> cover.getDrawable() != null);
    // Compares the resource the drawable was created from, so a drawable created from no resource
    // at all also passes.
    assertNotEquals(R.drawable.zwtp_qk, shadowOf(cover.getDrawable()).getCreatedFromResId());
  }

  static boolean shown(View root, int id) {
    return root.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Taps the tab and returns the view of its page. */
  static View tab(JournalDetailActivity a, int index) {
    ((TabLayout) a.findViewById(R.id.ly_tab)).getTabAt(index).select();
    waitUntil(() -> true);
    ViewPager pager = a.findViewById(R.id.vp_content);
    return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
  }

  static String focusText(JournalDetailActivity a) {
    a.findViewById(R.id.iv_head_option).performClick();
    // The header option shows a bottom dialog whose collect entry reads 关注 or 取消关注; the dialog is
    // dismissed so the next call reads a newly shown one.
    String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_collect)).getText().toString();
    ShadowDialog.getLatestDialog().dismiss();
    return text;
  }

  @Test
  public void headerShowsTheJournalWithItsNumbers() {
    JournalDetailActivity a = open(1);
    waitUntil(() -> screenText(a).contains("收藏:") && screenText(a).contains("被引:"));
    String text = screenText(a);
    // The title twice, the ISSN and CN lines, and the six tab labels in order.
    for (String s : new String[] {"航天器工程\n航天器工程\nSpacecraft Engineering\n", "ISSN：1673-8748\nCN：11-5574/V\n", "首页\n简介\n过刊\n新闻\n征稿\n专题"}) {
      assertTrue(text, text.contains(s));
    }
    assertCoverLoaded(a.findViewById(R.id.iv_cover));
    // (?s) lets .* cross lines. Browse, read and cited counts must be positive, while the collect
    // count may be 0, as in 浏览：120 阅读：30, 收藏:0, 被引:5. The first two labels take full-width colons
    // and the last two take ASCII colons.
    assertTrue(text, text.matches("(?s).*浏览：[1-9]\\d*\\s+阅读：[1-9]\\d*\n收藏:\\d+\n被引:[1-9]\\d*\n.*"));
  }

  @Test
  public void focusStateFollowsTheUserOnOpenAndAfterLogin() {
    // A back-issue screen without ppId stays open, so the LOGIN event below also reaches a screen
    // that never loaded an issue.
    Robolectric.buildActivity(BackIssueDetailActivity.class).setup(); // no issue, no dialog: the login reaches it as well
    JournalDetailActivity guest = open(1);
    assertEquals("关注", focusText(guest));
    // The LOGIN event alone, with no stored user, must switch the open screen to 取消关注.
    EventBus.getDefault().post(new EventMsg(ActionConstant.LOGIN, "zhangsan"));
    waitUntil(() -> focusText(guest).equals("取消关注"));
    assertTrue(crashes.toString(), crashes.isEmpty());
    guest.finish();

    // This time the login is stored, so the screen reads it when it opens.
    login("zhangsan");
    JournalDetailActivity focused = open(1);
    waitUntil(() -> focusText(focused).equals("取消关注"));
    JournalDetailActivity other = open(2);
    waitUntil(() -> true);
    focusText(other);
    MyBottomDialog d = (MyBottomDialog) ShadowDialog.getLatestDialog();
    // Waits until the dialog's collection parameters carry the user name, so the 关注 read next
    // reflects journal 2's looked-up state and not the state before that lookup.
    waitUntil(() -> d.getCollectionParams().getUsername() != null);
    assertEquals("关注", focusText(other));
  }

  @Test
  public void homeTabListsTheCurrentIssueAndRankingsAndOpensAnArticle() {
    JournalDetailActivity a = open(2);
    View home = tab(a, 0);
    waitUntil(() -> count(home.findViewById(R.id.rv_rankOfCited)) > 0 && count(home.findViewById(R.id.rv_literatureCurrent)) > 0
        && count(home.findViewById(R.id.rv_rankOfBrowse)) > 0 && count(home.findViewById(R.id.rv_rankOfRead)) > 0);
    String current = rows(home.findViewById(R.id.rv_literatureCurrent));
    assertTrue(current, current.contains("空间站环境控制与生命保障技术\n航天员在轨锻炼效果评估\n"));
    // This article appears in the rankings below but not in the current-issue list.
    assertFalse(current, current.contains("交会对接相对导航算法"));
    assertTrue(rows(home.findViewById(R.id.rv_rankOfBrowse)).startsWith("空间站环境控制与生命保障技术\n航天员在轨锻炼效果评估\n交会对接相对导航算法\n"));
    assertTrue(rows(home.findViewById(R.id.rv_rankOfCited)).startsWith("空间站环境控制与生命保障技术\n交会对接相对导航算法\n航天员在轨锻炼效果评估\n"));
    assertTrue(rows(home.findViewById(R.id.rv_rankOfRead)).startsWith("空间站环境控制与生命保障技术\n航天员在轨锻炼效果评估\n"));

    // Taps the second row of the cited ranking; the intent carries the article id, the journal id
    // as a string in qId, and the journal title.
    Intent started = tap(a, row(home.findViewById(R.id.rv_rankOfCited), 1));
    assertEquals(LiteratureDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(203, started.getIntExtra("wxId", -1));
    assertEquals("22", started.getStringExtra("qId"));
    assertEquals("载人航天", started.getStringExtra("qTitle"));
  }

  @Test
  public void introductionTabShowsTheHtmlAsText() {
    View intro = tab(open(2), 1);
    waitUntil(() -> visibleText(intro).contains("《载人航天》刊登空间站、载人飞船与航天医学领域的论文。"));
    // The introduction arrives as HTML, and no raw tags may survive in the shown text.
    assertFalse(visibleText(intro).contains("<p>"));
  }

  @Test
  public void introductionTabShowsTheErrorImageForAnEmptyAnswer() {
    server.answer("journal/qk_info.html", "[]");
    JournalDetailActivity a = open(2);
    View intro = tab(a, 1);
    waitUntil(() -> !crashes.isEmpty() || shown(intro, R.id.iv_error));
    // Also waits out any requests still running, so a crash caused by a later answer is caught
    // too.
    waitForRequests();
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void backIssueTabListsYearsWithIssuesAndATagOpensTheIssue() {
    JournalDetailActivity a = open(1);
    View list = tab(a, 2).findViewById(R.id.rv_main);
    waitUntil(() -> count(list) > 0);
    // Year rows and issue tags flatten to lines: 2023 with issues 2 and 1, then 2022 with issue 6.
    assertTrue(rows(list), rows(list).startsWith("2023年\n2期\n1期\n2022年\n6期\n"));
    Intent started = tap(a, ((ViewGroup) row(list, 1).findViewById(R.id.ly_issue)).getChildAt(0));
    assertEquals(BackIssueDetailActivity.class.getName(), started.getComponent().getClassName());
    // Issue 6 of 2022 is ppId 13, the same issue that the main screen's issue tab opens.
    assertEquals(13, started.getIntExtra("ppId", -1));
  }

  @Test
  public void newsTabLoadsMoreAndOpensANews() {
    JournalDetailActivity a = open(1102);
    View page = tab(a, 3);
    View list = page.findViewById(R.id.rv_main);
    waitUntil(() -> count(list) > 0);
    // The news tab's first page holds twenty items, and one more load brings the 21st and last.
    assertEquals(20, count(list));
    assertTrue(rows(list), rows(list).startsWith("《航天控制》编辑部动态1\n2024-03-31\n阅读量:1\n《航天控制》编辑部动态2\n"));
    loadMore(page.findViewById(R.id.ly_main));
    waitUntil(() -> count(list) == 21);
    assertTrue(rows(list).endsWith("《航天控制》编辑部动态21\n2024-03-11\n阅读量:21\n"));

    Intent started = tap(a, row(list, 1));
    assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(1102, started.getIntExtra("id", -1));
  }

  /** A first page that fails, load-more twice, then away to the first tab and back: the page's view is made anew. */
  static View failLoadTwiceAndReturn(JournalDetailActivity a, int index, String path, String firstRow) {
    // An empty body for the tab's list path makes its first page fail.
    server.answer(path, "");
    View page = tab(a, index);
    waitUntil(() -> shown(page, R.id.iv_error));
    server.clearAnswers();
    View list = page.findViewById(R.id.rv_main);
    // After the failure, load-more must fetch the first page, which the first-row check confirms.
    loadMore(page.findViewById(R.id.ly_main));
    waitUntil(() -> count(list) > 0);
    assertTrue(rows(list), rows(list).startsWith(firstRow));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer finishes that load
    int first = count(list);
    loadMore(page.findViewById(R.id.ly_main));
    // A second load-more then adds the next page.
    waitUntil(() -> count(list) > first);
    tab(a, 0);
    View again = tab(a, index);
    // A different view object shows that leaving the tab destroyed the page's view and rebuilt it.
    assertNotSame(page, again);
    return again;
  }

  @Test
  public void newsTabAsksForAFailedFirstPageAgainAndFadesItsOverlayOnAReturn() {
    View page = failLoadTwiceAndReturn(open(1102), 3, "single/newspage.html", "《航天控制》编辑部动态1\n");
    // Twenty plus one: the rebuilt page holds both pages that were loaded before leaving.
    assertEquals(21, count(page.findViewById(R.id.rv_main)));
    assertNotNull(page.findViewById(R.id.ly_load_main).getAnimation());
  }

  @Test
  public void noticeTabListsCallsForPapersAndOpensOne() {
    JournalDetailActivity a = open(1);
    View list = tab(a, 4).findViewById(R.id.rv_main);
    waitUntil(() -> count(list) > 0);
    assertTrue(rows(list), rows(list).startsWith("《航天器工程》2024年征稿启事\n小卫星技术专题征稿\n"));
    Intent started = tap(a, row(list, 1));
    assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(3, started.getIntExtra("id", -1));
  }

  @Test
  public void subjectTabShowsDatesAndPlanLightsLoadsMoreAndOpensASubject() {
    JournalDetailActivity a = open(1102);
    View page = tab(a, 5);
    View list = page.findViewById(R.id.rv_main);
    waitUntil(() -> count(list) > 0);
    assertEquals(10, count(list));
    assertTrue(rows(list), rows(list).startsWith("航天控制前沿1\n2024-04-01\n航天控制前沿2\n2024-03-31\n"));
    assertCoverLoaded(row(list, 0).findViewById(R.id.iv_cover));
    // the first subject has two of the four steps done, the second none
    int[] lit = {R.drawable.subject_plan_checked, R.drawable.subject_plan_checked, 0, 0};
    int[] plan = {R.id.v_plan_1, R.id.v_plan_2, R.id.v_plan_3, R.id.v_plan_4};
    for (int i = 0; i < 4; i++) {
      // A plan view counts as lit only when its background was created from subject_plan_checked;
      // here steps 1 and 2 of row 0 are lit and no step of row 1.
      assertEquals(lit[i] != 0, planChecked(row(list, 0).findViewById(plan[i])));
      assertFalse(planChecked(row(list, 1).findViewById(plan[i])));
    }
    loadMore(page.findViewById(R.id.ly_main));
    waitUntil(() -> count(list) == 11);
    assertTrue(rows(list).endsWith("航天控制前沿11\n2024-03-22\n"));
    // the last rows, bound to views recycled from the first, show none of the first row's lights
    RecyclerView rv = (RecyclerView) list;
    scrollToEnd(rv);
    // After the scroll, rows bound into recycled views must carry no lit background left over from
    // row 0.
    for (int i = 0; i < rv.getChildCount(); i++) for (int id : plan) assertFalse(planChecked(rv.getChildAt(i).findViewById(id)));

    Intent started = tap(a, row(list, 0));
    assertEquals(SubjectDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(1101, started.getIntExtra("ztId", -1));
  }

  @Test
  public void subjectTabAsksForAFailedFirstPageAgainAndFadesItsOverlayOnAReturn() {
    View page = failLoadTwiceAndReturn(open(1102), 5, "single/project/zts.html", "航天控制前沿1\n");
    // Ten items plus the single item of the second page.
    assertEquals(11, count(page.findViewById(R.id.rv_main)));
    assertNotNull(page.findViewById(R.id.ly_load_main).getAnimation());
  }

  private static boolean planChecked(View v) {
    // A view with no background counts as unlit.
    return v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.subject_plan_checked;
  }

  @Test
  public void backIssueDetailGroupsArticlesByColumnAndOpensOne() {
    BackIssueDetailActivity a = openIssue(11);
    View list = a.findViewById(R.id.rv_main);
    waitUntil(() -> count(list) > 0);
    assertEquals("《航天器工程》2023年1期", ((TextView) a.findViewById(R.id.tv_head_title)).getText().toString());
    // Each column's header followed by its articles, flattened: two columns with one article each.
    assertEquals("研究论文\n小卫星姿态控制系统设计\n综述\n在轨服务技术发展综述\n", rows(list));
    // Row 1 is the second column; the first article in its nested rv_item list is tapped.
    Intent started = tap(a, row(row(list, 1).findViewById(R.id.rv_item), 0));
    assertEquals(LiteratureDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(102, started.getIntExtra("wxId", -1));
    assertEquals("11", started.getStringExtra("qId"));
    assertEquals("航天器工程", started.getStringExtra("qTitle"));
  }

  @Test
  public void missingIdsAndEmptyJournalsShowNoDataInsteadOfFailing() {
    open(null);
    assertEquals("暂无数据或参数错误！", ShadowToast.getTextOfLatestToast());

    // The server does not know this id, so the screen shows the error image and a server-failure
    // toast.
    BackIssueDetailActivity unknown = openIssue(999);
    waitUntil(() -> shown(unknown.getWindow().getDecorView(), R.id.iv_error));
    assertEquals("服务器无法处理请求", ShadowToast.getTextOfLatestToast());
    server.answer("single/project/qk_gkll/list.html", "[]");
    BackIssueDetailActivity empty = openIssue(11);
    waitUntil(() -> empty.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE || !crashes.isEmpty());
    waitForRequests();
    assertTrue(crashes.toString(), crashes.isEmpty());
    // An empty column list must show the error image without fading the load overlay.
    assertNull(empty.findViewById(R.id.ly_load_main).getAnimation());

    // a journal with nothing published yet: every tab says so, and quietly
    ShadowToast.reset();
    JournalDetailActivity a = open(1101);
    waitUntil(() -> screenText(a).contains("空间电子技术"));
    View home = tab(a, 0);
    int[] noData = {R.id.tv_literatureCurrent_noData, R.id.tv_rankOfBrowse_noData, R.id.tv_rankOfRead_noData, R.id.tv_rankOfCited_noData};
    // Each of the home tab's four lists shows its own no-data label.
    for (int id : noData) waitUntil(() -> shown(home, id));
    // Tabs 2 to 5 (back issues, news, notices, subjects) each show the error image with the
    // progress bar hidden.
    for (int i = 2; i <= 5; i++) {
      View page = tab(a, i);
      waitUntil(() -> shown(page, R.id.iv_error));
      assertFalse(shown(page, R.id.pb_loading));
    }
    // No toast at all: a journal with nothing published is not reported as an error.
    assertEquals(0, ShadowToast.shownToastCount());
  }
}
