/*
 * Exercises the user-centre screens under Robolectric: each test signs in, reaches a list screen
 * from the mine tab or opens it directly, waits for its rows, then asserts the visible text and
 * what a tap starts. The private helpers work together around one step. list waits until the
 * adapter holds an exact row count and lays the RecyclerView out so that every row has a view
 * holder, and row, tapEachFilter and loadMore all depend on that. extras flattens a started Intent
 * into one comparable string, so a whole sequence of navigations can be checked with a single
 * assertEquals. post sends form requests over HTTP to set up follows or collections before the
 * test signs in as the matching account.
 */
package com.wf.yuhang.account;

import static com.wf.yuhang.account.AccountTest.click;
import static com.wf.yuhang.account.AccountTest.confirm;
import static com.wf.yuhang.account.AccountTest.mineTab;
import static com.wf.yuhang.account.AccountTest.open;
import static com.wf.yuhang.account.AccountTest.signIn;
import static com.wf.yuhang.account.AccountTest.title;
import static com.wf.yuhang.account.AccountTest.type;
import static com.wf.yuhang.account.AccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.CallForPaperActivity;
import com.wf.yuhang.activity.CallForPaperDetailActivity;
import com.wf.yuhang.activity.CollectionActivity;
import com.wf.yuhang.activity.FocusActivity;
import com.wf.yuhang.activity.LetterActivity;
import com.wf.yuhang.activity.LetterDetailActivity;
import com.wf.yuhang.activity.MainActivity;
import com.wf.yuhang.activity.PrivacyActivity;
import com.wf.yuhang.activity.SuggestActivity;
import com.wf.yuhang.utils.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class UserCentreTest extends AppTestBase {

  /** The screen the user centre's item starts, for the user 1301 of the stand-in's data. */
  private static <T extends Activity> T fromUserCentre(int item, Class<T> type) {
    // signIn runs before mineTab so the tab shows the signed-in centre. nextStarted(main) then
    // passes the intent the click started to open, so the returned activity is built from exactly
    // what the app would launch.
    signIn(1301, "acctlists");
    MainActivity main = mineTab();
    click(main, item);
    return open(type, nextStarted(main));
  }

  /** The list once it holds this many rows, laid out tall enough to show them all. */
  private static RecyclerView list(Activity activity, int rows) {
    RecyclerView list = activity.findViewById(R.id.rv_main);
    // Waiting for an exact count rather than a minimum means a call made while a page is still
    // loading, or just after a removal, blocks until the list has settled at that size.
    waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    // Each row gets 300 px of an exactly sized height, so 8 rows give a list 2400 px tall. Without
    // this layout, findViewHolderForAdapterPosition would find no holder for rows that were never
    // bound.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(rows * 300, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, rows * 300);
    return list;
  }

  private static View row(RecyclerView list, int position) {
    // This throws a NullPointerException if the position was not laid out, so callers reach it
    // through list first.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String extras(Intent intent) {
    Bundle bundle = intent.getExtras();
    // A TreeMap orders the extras by key, so the string does not depend on the Bundle's own order.
    // For example, lastModel and model always print as {lastModel=..., model=...}.
    Map<String, Object> sorted = new TreeMap<>();
    for (String key : bundle.keySet()) sorted.put(key, bundle.get(key));
    // The regex strips everything up to the last dot of the component's class name, leaving for
    // example KeywordActivity. The sorted map's toString follows it.
    return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + sorted;
  }

  /** Taps each filter (by position) and the first row it lists, returning what each tap started. */
  private static String tapEachFilter(Activity activity, int filters) {
    StringBuilder started = new StringBuilder();
    ViewGroup tags = activity.findViewById(R.id.ly_option);
    // The children of ly_option are tapped from index 1, so child 0 is never tapped. Each tap is
    // expected to narrow the list to exactly one row.
    for (int i = 1; i <= filters; i++) {
      click(tags.getChildAt(i));
      // list(activity, 1) blocks until the filter has reduced the adapter to one row, and only
      // then is that row tapped.
      click(row(list(activity, 1), 0));
      started.append(extras(nextStarted(activity))).append('\n');
    }
    return started.toString();
  }

  private static void post(String path, String... params) throws IOException {
    Map<String, String> form = new TreeMap<>();
    // params are read as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
    // the last key.
    for (int i = 0; i < params.length; i += 2) form.put(params[i], params[i + 1]);
    // The response is closed at once, because only the effect of the request matters.
    OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/" + path, form).close();
  }

  /** Pulls the list up for its next page and waits for the rows. */
  private static RecyclerView loadMore(Activity activity, int rows) {
    ((SmartRefreshLayout) activity.findViewById(R.id.ly_refresh)).autoLoadMore();
    waitUntil(() -> {
      // Each poll idles the main looper for 100 ms, which lets the refresh layout's animation and
      // the load it posted run. Without it the item count would not change.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return ((RecyclerView) activity.findViewById(R.id.rv_main)).getAdapter().getItemCount() == rows;
    });
    // The list is laid out again so the newly appended rows have view holders.
    return list(activity, rows);
  }

  @Test
  public void myFocusListsEveryKindAndEachFilterTapOpensItsPage() {
    FocusActivity focus = fromUserCentre(R.id.mine_attention, FocusActivity.class);
    assertEquals("我的关注", title(focus));
    assertEquals("姿态控制\n已关注\n张伟\n已关注\n中国空间技术研究院\n已关注\n空间站\n已关注\n飞行器设计\n已关注\n"
        + "载人航天学术年会\n已关注\n“小卫星”技术专题\n已关注\n载人航天\n已关注\n", visibleText(list(focus, 8)));
    assertEquals("JournalDetailActivity{qkId=2}\nSubjectDetailActivity{ztId=1}\nMeetingDetailActivity{id=2}\n"
        + "ProfessionActivity{level=2, profession=飞行器设计}\nModelActivity{lastModel=载人飞船, model=空间站}\n"
        + "OrganizationActivity{organization=中国空间技术研究院}\nAuthorActivity{author=张伟, orgName=北京空间飞行器总体设计部}\n"
        + "KeywordActivity{keyword=姿态控制}\n", tapEachFilter(focus, 8));
  }

  @Test
  public void myFocusLoadsTheNextPageAndUnfocusesOne() throws IOException {
    // 21 follows are posted, so one page holds 20 and the 21st needs a second page. The first one
    // posted, 关键词1, ends up as the last row, so the list runs newest first.
    for (int i = 1; i <= 21; i++) post("attention/getfocus.html", "username", "acctmore", "type", "9", "typename", "关键词" + i);
    signIn(1302, "acctmore");
    FocusActivity focus = open(FocusActivity.class, null);
    list(focus, 20);
    RecyclerView list = loadMore(focus, 21);
    assertEquals("关键词1\n已关注\n", visibleText(row(list, 20)));
    // Unfollowing the top row and confirming should bring the list back to 20 rows headed by
    // 关键词20. That shows the list reloads from its first page instead of only dropping a row.
    click(row(list, 0).findViewById(R.id.btn_focused));
    confirm("确认取消关注吗？");
    assertEquals("关键词20\n已关注\n", visibleText(row(list(focus, 20), 0)));
    // A fresh FocusActivity must also settle at 20 rows, which checks that the unfollow outlasts
    // the screen it was made on.
    list(open(FocusActivity.class, null), 20);
  }

  @Test
  public void myCollectionsListEachKindAndATapOpensItsPage() {
    CollectionActivity collection = fromUserCentre(R.id.mine_collect, CollectionActivity.class);
    assertEquals("我的收藏", title(collection));
    assertEquals("空间站建造专题征稿\n已收藏\n交会对接相对导航算法\n已收藏\n空间站专栏上线\n已收藏\n航天器工程 2023年第2期\n已收藏\n",
        visibleText(list(collection, 4)));
    assertEquals("BackIssueDetailActivity{ppId=12}\nNewsDetailActivity{id=3}\n"
        + "LiteratureDetailActivity{qId=null, qTitle=null, wxId=203}\nNoticeDetailActivity{id=4}\n", tapEachFilter(collection, 4));
  }

  @Test
  public void myCollectionsLoadTheNextPageAndRemoveOneAfterAnother() throws IOException {
    // This uses the same setup as for follows, with typeid set per item. Two removals then leave
    // 19 rows headed by 文章19.
    for (int i = 1; i <= 21; i++) post("attention/getcollection.html", "username", "acctmore", "type", "4", "typeid", "" + i, "typename", "文章" + i);
    signIn(1302, "acctmore");
    CollectionActivity collection = open(CollectionActivity.class, null);
    list(collection, 20);
    RecyclerView list = loadMore(collection, 21);
    assertEquals("文章1\n已收藏\n", visibleText(row(list, 20)));
    click(row(list, 0).findViewById(R.id.btn_focused));
    confirm("确认取消收藏吗？");
    // The second removal first waits for the list to settle back at 20 rows, so it hits the
    // reloaded top row and not an old view.
    click(row(list(collection, 20), 0).findViewById(R.id.btn_focused));
    confirm("确认取消收藏吗？");
    assertEquals("文章19\n已收藏\n", visibleText(row(list(collection, 19), 0)));
  }

  @Test
  public void myManuscriptsMarkTheUnreadOneAndItsDetailReadsIt() {
    CallForPaperActivity papers = fromUserCentre(R.id.mine_MyPaper, CallForPaperActivity.class);
    assertEquals("[未读] 约稿：交会对接导航\n2024-04-01\n约稿：热控涂层\n2024-01-01\n", visibleText(list(papers, 2)));
    click(row(list(papers, 2), 0));
    Intent detail = nextStarted(papers);
    // The [未读] marker must leave the tapped row as soon as it is clicked, before the detail screen
    // is even opened.
    assertEquals("约稿：交会对接导航\n2024-04-01\n", visibleText(row(list(papers, 2), 0)));
    CallForPaperDetailActivity paper = open(CallForPaperDetailActivity.class, detail);
    waitUntil(() -> screenText(paper).contains("诚邀您撰写交会对接导航综述。"));
    assertEquals("约稿：交会对接导航", title(paper));
    // Reopening the list checks that the read state is kept.
    assertFalse(visibleText(list(open(CallForPaperActivity.class, null), 2)).contains("[未读]"));
  }

  @Test
  public void myLettersMarkTheUnreadOneAndItsDetailReadsIt() {
    LetterActivity letters = fromUserCentre(R.id.mine_letter, LetterActivity.class);
    assertEquals("[未读] 审稿邀请\n2024-04-01\n欢迎注册\n2024-01-01\n", visibleText(list(letters, 2)));
    click(row(list(letters, 2), 0));
    LetterDetailActivity letter = open(LetterDetailActivity.class, nextStarted(letters));
    waitUntil(() -> screenText(letter).contains("请于两周内完成审稿。"));
    assertEquals("审稿邀请", title(letter));
    assertFalse(visibleText(list(open(LetterActivity.class, null), 2)).contains("[未读]"));
    // Answering the info request with an empty array leaves the reopened detail with no letter.
    // The test then expects the error view, no animation on the loading layout and no recorded
    // crash.
    server.answer("centerPhone/letter/info.html", "[]");
    LetterDetailActivity gone = open(LetterDetailActivity.class, letter.getIntent());
    waitUntil(() -> gone.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    assertNull(gone.findViewById(R.id.ly_load_main).getAnimation());
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void aSuggestionNeedsATitleAndIsSent() {
    SuggestActivity suggest = fromUserCentre(R.id.mine_suggest, SuggestActivity.class);
    type(suggest, R.id.et_content, "希望增加夜间模式。");
    click(suggest, R.id.btn_submit);
    // Submitting with content but no title must stop at a toast. Only after a title is typed does
    // the confirmation appear and the screen finish.
    waitToast("标题不能为空");
    type(suggest, R.id.et_title, "夜间模式");
    click(suggest, R.id.btn_submit);
    confirm("提交成功");
    assertTrue(suggest.isFinishing());
  }

  @Test
  public void privacyPolicyOpensFromTheUserCentre() {
    PrivacyActivity privacy = fromUserCentre(R.id.mine_privacy, PrivacyActivity.class);
    assertEquals(privacy.getString(R.string.privacyPolicy), title(privacy));
    // The screen must show more than 20 characters besides its title, meaning the policy text
    // itself is displayed.
    assertTrue(screenText(privacy).replace(title(privacy), "").trim().length() > 20);
  }
}
