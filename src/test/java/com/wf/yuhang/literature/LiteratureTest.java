/*
 * Drives the literature screens under Robolectric: searching and paging results, the article
 * detail page with its clickable knowledge links, downloading and reading a PDF, the per-user
 * downloads list, and the full-text web page. Each test builds its screen with Robolectric, acts
 * through views, and polls with waitUntil or waitShown while settle advances the main looper's
 * clock. Download records live in the default Realm and the signed-in user in the userInfo
 * preferences; the log and login helpers write both directly before a screen is built. Results are
 * checked through on-screen text and through the intents each screen starts, read with
 * nextStarted.
 */
package com.wf.yuhang.literature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.AuthorActivity;
import com.wf.yuhang.activity.DownloadActivity;
import com.wf.yuhang.activity.KeywordActivity;
import com.wf.yuhang.activity.LiteratureDetailActivity;
import com.wf.yuhang.activity.LiteratureHtmlActivity;
import com.wf.yuhang.activity.LoginActivity;
import com.wf.yuhang.activity.ModelActivity;
import com.wf.yuhang.activity.OrganizationActivity;
import com.wf.yuhang.activity.PdfActivity;
import com.wf.yuhang.activity.ProfessionActivity;
import com.wf.yuhang.activity.SearchActivity;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.realm.DownloadLog;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyProgressDialog;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, literature detail, PDF download and reader, downloads list, full text (issue #10). */
public class LiteratureTest extends AppTestBase {

  // ---- search ----

  @Test
  @SuppressWarnings("unchecked")
  public void searchByJournalLoadsMoreAndOpensLiterature() {
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    RecyclerView rv = a.findViewById(R.id.rv_main);
    ((Spinner) a.findViewById(R.id.sp_searchType)).setSelection(4);
    // The search type is set to spinner position 4 before the word is typed, and the search is
    // fired through the keyboard's search action rather than the search button.
    EditText word = a.findViewById(R.id.et_searchWord);
    word.setText("航天");
    word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The first page fills the list with exactly 15 rows, and autoLoadMore must then append a
    // second page, so the count has to pass 15.
    waitUntil(() -> count(rv) == 15);
    ((SmartRefreshLayout) a.findViewById(R.id.lv_refresh)).autoLoadMore();
    waitShown(() -> count(rv) > 15);
    settle();
    // The adapter's data list is read directly, so the check covers every loaded row and not just
    // the rows laid out on screen.
    List<Literature> rows = ((CommonRecyclerAdapter<Literature>) rv.getAdapter()).getDatas();
    assertTrue(rows.size() > 15);
    // A distinct-ID count equal to the row count means the second page appended no article already
    // on the first.
    assertEquals(rows.size(), rows.stream().map(Literature::getID).distinct().count());
    View row = row(rv, 0);
    // Either journal title passes, so the check holds whichever matching article sorts first.
    assertTrue(visibleText(row).contains("航天器工程") || visibleText(row).contains("载人航天"));
    row.performClick();
    Intent detail = nextStarted(a);
    assertEquals(LiteratureDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail intent must carry a positive wxId, which the -1 default fails, and a journal
    // title that contains the searched character.
    assertTrue(detail.getIntExtra("wxId", -1) > 0);
    assertTrue(detail.getStringExtra("qTitle").contains("航"));
  }

  @Test
  public void searchTypesEmptyWordAndNoHits() {
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    RecyclerView rv = a.findViewById(R.id.rv_main);
    // Each case pairs a search word with a title its results must show, and the array index
    // doubles as the spinner position, so cases 0 to 4 cover the five search types in order.
    String[][] cases = {{"姿态", "小卫星姿态控制系统设计"}, {"孙丽", "航天员在轨锻炼效果评估"},
        {"飞轮", "小卫星姿态控制系统设计"}, {"上海航天", "航天器热控涂层性能研究"}, {"载人", "交会对接相对导航算法"}};
    for (int type = 0; type < cases.length; type++) {
      String[] c = cases[type];
      search(a, type, c[0]);
      waitShown(() -> visibleText(rv).contains(c[1]));
    }
    // A word of only spaces counts as empty: the prompt toast appears and no search runs, so the
    // result of the last case, the type-4 title, stays listed.
    search(a, 0, "  ");
    assertEquals("请输入检索词", ShadowToast.getTextOfLatestToast());
    assertTrue(visibleText(rv).contains("交会对接相对导航算法"));
    search(a, 0, "不存在的题名");
    // A word with no hits empties the list and shows the error image instead.
    waitUntil(() -> a.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    assertEquals(0, count(rv));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void enterInTheSearchBoxSearchesOncePerPress() {
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    RecyclerView rv = a.findViewById(R.id.rv_main);
    EditText word = a.findViewById(R.id.et_searchWord);
    word.setText("姿态");
    // One Enter press arrives as a down event and an up event, and idling the looper between them
    // lets anything the down event posted run before the up event arrives.
    word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    shadowOf(Looper.getMainLooper()).idle();
    word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    waitShown(() -> count(rv) > 0);
    waitForRequests(); // every request the key events started has answered
    List<Literature> rows = ((CommonRecyclerAdapter<Literature>) rv.getAdapter()).getDatas();
    // Every row must have a distinct ID, so the same article listed twice fails the test.
    assertEquals(rows.size(), rows.stream().map(Literature::getID).distinct().count());
  }

  // ---- literature detail ----

  @Test
  public void detailShowsArticleCountsReferencesRelatedAndOpensKnowledgePages() {
    LiteratureDetailActivity a = detail(101, "11", "航天器工程");
    // The strings cover the counts, both the Chinese and English title and abstract, the keywords
    // line, the related lists and the first reference, and all of them must be on screen in the
    // same poll.
    String[] shown = {"被引：4", "阅读：35", "相关作者文献", "在轨服务技术发展综述", "小卫星姿态控制系统设计",
        "Design of Attitude Control System for Small Satellites", "针对小卫星平台提出一种基于飞轮的姿态控制方案。",
        "Keywords：attitude control; small satellite; flywheel", "浏览：120", "收藏：", "相关专业文献", "相关机构文献",
        "相关型号文献", "交会对接相对导航算法", "[1] 张伟. 小卫星技术"};
    // screenText(a) is read once per poll, and waitShown repeats the poll with the looper advanced
    // until every string matches.
    waitShown(() -> java.util.Arrays.stream(shown).allMatch(screenText(a)::contains));
    String text = screenText(a);
    // The reference numbered [2] must appear above reference [1] in the screen text.
    assertTrue(text.indexOf("[2] 李娜. 飞轮控制方法") < text.indexOf("[1] 张伟. 小卫星技术"));
    // The second author's name is a clickable span, and tapping it opens the author screen with
    // the organisation paired with that author.
    Intent i = tap(a, R.id.tv_author, "李娜");
    assertEquals(AuthorActivity.class.getName(), i.getComponent().getClassName());
    assertEquals("中国空间技术研究院", i.getStringExtra("orgName"));
    i = tap(a, R.id.tv_profession, "飞行器设计");
    assertEquals(ProfessionActivity.class.getName(), i.getComponent().getClassName());
    // The profession link carries level 2.
    assertEquals(2, i.getIntExtra("level", -1));
    i = tap(a, R.id.tv_organization, "北京空间飞行器总体设计部");
    assertEquals(OrganizationActivity.class.getName(), i.getComponent().getClassName());
    assertEquals("北京空间飞行器总体设计部", i.getStringExtra("organization"));
    i = tap(a, R.id.tv_type, "小卫星平台");
    assertEquals(ModelActivity.class.getName(), i.getComponent().getClassName());
    // The model link carries both the tapped model and its parent model, passed as lastModel.
    assertEquals("卫星", i.getStringExtra("lastModel"));
    assertEquals("小卫星平台", i.getStringExtra("model"));
    i = tap(a, R.id.tv_keyword, "飞轮");
    assertEquals(KeywordActivity.class.getName(), i.getComponent().getClassName());
    assertEquals("飞轮", i.getStringExtra("keyword"));
    // The first row of the related list holds its own nested RecyclerView of related-author
    // articles, and its first row must open a different article; the 101 default also makes a
    // missing wxId fail.
    RecyclerView authors = row(a.findViewById(R.id.rv_about), 0).findViewById(R.id.rv_item);
    waitShown(() -> count(authors) > 1);
    row(authors, 0).performClick();
    i = nextStarted(a);
    assertEquals(LiteratureDetailActivity.class.getName(), i.getComponent().getClassName());
    assertNotEquals(101, i.getIntExtra("wxId", 101));
    // fewer organisations than authors, or none at all: the author without one opens with a blank organisation
    for (String orgs : new String[] {", \"F_CnOrgName\": \"北京空间飞行器总体设计部\"", ""}) {
      // orgs is spliced into the detail body just before its closing brace, so the same two-author
      // article is rebuilt first with one organisation field and then with none.
      server.answer("journal/detail/wx.html", "[{\"ID\": 101, \"F_Iid\": \"11\", \"F_QKTITLE\": \"航天器工程\", "
          + "\"F_Title\": \"小卫星姿态控制系统设计\", \"F_CnAuthors\": \"张伟;李娜\"" + orgs + "}]");
      LiteratureDetailActivity fewer = detail(101, "11", "航天器工程");
      assertEquals("", tap(fewer, R.id.tv_author, "李娜").getStringExtra("orgName"));
    }
  }

  @Test
  public void detailWithoutIssueExtrasOrWithoutExtras() {
    // a recommendation opens the article with null issue extras: the counts come from the article's own issue
    LiteratureDetailActivity a = detail(103, null, null);
    // Article 103 must show its own issue's browse count and, having no references, the
    // empty-references view.
    waitShown(() -> screenText(a).contains("浏览：60") && a.findViewById(R.id.tv_references_empty).getVisibility() == View.VISIBLE);
    // With no extras at all the screen reports a parameter error by toast and by the error image.
    LiteratureDetailActivity none = Robolectric.buildActivity(LiteratureDetailActivity.class).setup().get();
    assertEquals("暂无数据或参数错误！", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, none.findViewById(R.id.iv_error).getVisibility());
    // a login reaches the screen without an article as well, which has no dialog
    a.findViewById(R.id.iv_head_option).performClick();
    MyBottomDialog dialog = (MyBottomDialog) ShadowDialog.getLatestDialog();
    EventBus.getDefault().post(new EventMsg(ActionConstant.LOGIN, "zhangsan"));
    // The posted LOGIN event must reach the open dialog and fill in its username.
    waitUntil(() -> dialog.getCollectionParams().getUsername() != null);
    // An empty JSON array means the detail request finds no article.
    server.answer("journal/detail/wx.html", "[]");
    LiteratureDetailActivity empty = detail(101, "11", "航天器工程");
    // The wait ends on the error image or on a crash, so a failure shows in the assertion below
    // instead of as a timeout.
    waitUntil(() -> empty.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE || !crashes.isEmpty());
    // Waiting for outstanding requests lets any late answer on the empty screen run before crashes
    // is checked.
    waitForRequests();
    assertTrue(crashes.toString(), crashes.isEmpty());
    // No animation may remain on the loading view once the empty result is shown.
    assertNull(empty.findViewById(R.id.ly_load_main).getAnimation());
  }

  // ---- download, PDF, downloads list, full text ----

  @Test
  public void withoutUserDownloadAndReadAskForLogin() {
    LiteratureDetailActivity a = detail(101, "11", "航天器工程");
    // The buttons are clicked only after both are visible, that is, after the detail has loaded.
    waitUntil(() -> a.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE
        && a.findViewById(R.id.btn_read).getVisibility() == View.VISIBLE);
    a.findViewById(R.id.btn_download).performClick();
    // With no userName in the preferences, each button sends the user to the login screen instead.
    assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    settle();
    a.findViewById(R.id.btn_read).performClick();
    assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
  }

  @Test
  public void downloadSavesLogOpensPdfAndSecondTimeOpensSavedFile() throws Exception {
    login("zhangsan");
    LiteratureDetailActivity a = detail(101, "11", "航天器工程");
    // The wait includes the article title, so the log written by the download holds the loaded
    // title.
    waitUntil(() -> a.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE && screenText(a).contains("小卫星姿态"));
    a.findViewById(R.id.btn_download).performClick();
    // A progress dialog must appear while the PDF downloads.
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
    // A one-slot array lets the lambda pass the started intent out of the wait, since a lambda
    // cannot assign a local variable.
    Intent[] pdf = new Intent[1];
    waitUntil(() -> (pdf[0] = nextStarted(a)) != null);
    assertEquals(PdfActivity.class.getName(), pdf[0].getComponent().getClassName());
    String path = pdf[0].getStringExtra("pdfPath");
    // ISO-8859-1 maps each byte to one char, so the file's first bytes read as the PDF signature
    // %PDF.
    assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").startsWith("%PDF"));
    assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    // Exactly one log exists for the user, holding orgId from the qId extra, the article title and
    // the saved path.
    List<DownloadLog> logs = logs("zhangsan");
    assertEquals(1, logs.size());
    assertEquals("11", logs.get(0).getOrgId());
    assertEquals("小卫星姿态控制系统设计", logs.get(0).getTitle());
    assertEquals(path, logs.get(0).getFilePath());

    // A second download of the same article opens the saved path and adds no log.
    a.findViewById(R.id.btn_download).performClick();
    assertEquals(path, nextStarted(a).getStringExtra("pdfPath"));
    assertEquals(1, logs("zhangsan").size());
    // a saved file that is gone: its log is dropped
    new File(path).delete();
    // With the file deleted, the button starts nothing and the stale log is removed.
    a.findViewById(R.id.btn_download).performClick();
    assertNull(nextStarted(a));
    assertEquals(0, logs("zhangsan").size());
  }

  @Test
  public void pdfOpensAtLastPageAndStoresPageReadAndTime() throws Exception {
    // The PDF is fetched and written into the app's files directory so the reader has an actual
    // file to open, and the assertions below show it has four pages.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "201.pdf");
    try (InputStream in = new URL("http://www.journal.example/SKY/upload/pdf/201.pdf").openStream()) {
      Files.write(file.toPath(), in.readAllBytes());
    }
    // log() keys the record by the file path, the same value the reader receives as its pdfPath
    // extra, with page 1 already read.
    DownloadLog log = log("zhangsan", "空间站环境控制与生命保障技术", file.getPath(), 1, new Date(0));
    log.setPageAll(0);
    ActivityController<PdfActivity> c = Robolectric.buildActivity(PdfActivity.class,
        new Intent().putExtra("pdfPath", file.getPath())).setup();
    PdfActivity a = c.get();
    // The stored pageRead of 1 is zero-based, so the reader opens on it and shows it as 2 of 4.
    waitUntil(() -> "2/4".equals(text(a, R.id.tv_head_progress)));
    assertEquals("空间站环境控制与生命保障技术", text(a, R.id.tv_head_title));
    assertEquals(4, log.getPageAll());
    ((PDFView) a.findViewById(R.id.v_pdf)).jumpTo(3);
    assertEquals("4/4", text(a, R.id.tv_head_progress));
    // Pausing the screen stores the current page and a read time later than the epoch start the
    // log was given.
    c.pause();
    assertEquals(3, log.getPageRead());
    assertTrue(log.getReadTime().getTime() > 0);
  }

  @Test
  public void downloadsListOpensDeletesOneAndClearsAll() {
    login("zhangsan");
    long now = System.currentTimeMillis();
    // Two logs belong to the signed-in user, one read now at pageRead 2 and one 400 days ago, and
    // the third belongs to another user. 400L keeps the product in long: 400*24*3600*1000 is
    // 34,560,000,000, far past the int limit of 2,147,483,647.
    log("zhangsan", "新读的文献", "/x/new.pdf", 2, new Date(now));
    log("zhangsan", "去年的文献", "/x/old.pdf", 0, new Date(now - 400L * 24 * 3600 * 1000));
    log("lisi", "别人的文献", "/x/other.pdf", 0, new Date(now));
    DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().visible().get();
    RecyclerView rv = a.findViewById(R.id.rv_main);
    // Only the signed-in user's two records are listed.
    waitUntil(() -> count(rv) == 2);
    settle();
    String first = visibleText(row(rv, 0));
    // The newer log comes first, pageRead 2 shows as progress 3/4, and today's read time shows a
    // clock time; (?s) lets the pattern match across line breaks in the row text.
    assertTrue(first, first.contains("新读的文献") && first.contains("阅读进度:3/4") && first.matches("(?s).*\\d\\d:\\d\\d.*"));
    // The 400-day-old entry's date includes the year character instead.
    assertTrue(visibleText(row(rv, 1)).contains("年"));
    assertTrue(!screenText(a).contains("别人的文献"));
    row(rv, 0).performClick();
    Intent pdf = nextStarted(a);
    assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
    assertEquals("/x/new.pdf", pdf.getStringExtra("pdfPath"));

    // A long press asks for confirmation, and confirming removes that row, leaving the older
    // entry.
    row(rv, 0).performLongClick();
    confirm();
    waitUntil(() -> count(rv) == 1);
    settle();
    assertTrue(visibleText(rv).contains("去年的文献"));
    // Clearing all, once confirmed, removes only this user's logs, and the other user's record
    // stays, as the last two assertions check.
    a.findViewById(R.id.tv_head_clear).performClick();
    confirm();
    waitUntil(() -> a.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    assertEquals(0, logs("zhangsan").size());
    assertEquals(1, logs("lisi").size());
  }

  @Test
  public void readOpensFullTextPage() {
    login("zhangsan");
    LiteratureDetailActivity d = detail(101, "11", "航天器工程");
    waitUntil(() -> d.findViewById(R.id.btn_read).getVisibility() == View.VISIBLE && screenText(d).contains("小卫星姿态"));
    d.findViewById(R.id.btn_read).performClick();
    Intent intent = nextStarted(d);
    LiteratureHtmlActivity a = Robolectric.buildActivity(LiteratureHtmlActivity.class, intent).setup().get();
    assertEquals("小卫星姿态控制系统设计", text(a, R.id.tv_head_title));
    WebView web = (WebView) ((android.view.ViewGroup) a.findViewById(R.id.ly_main)).getChildAt(0);
    // The full text loads a bundled asset page, with the site base path and the article id passed
    // in its query string.
    assertEquals("file:///android_asset/html/original.html?basePath=https://www.journal-site.example/SKY/&id=101",
        shadowOf(web).getLastLoadedUrl());
    WebSettings settings = web.getSettings();
    // All three file-access settings must be off on the WebView.
    assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
  }

  // ---- helpers ----

  private static LiteratureDetailActivity detail(int wxId, String qId, String qTitle) {
    // qId and qTitle may be null, as when an article is opened without its issue.
    Intent i = new Intent().putExtra("wxId", wxId).putExtra("qId", qId).putExtra("qTitle", qTitle);
    return Robolectric.buildActivity(LiteratureDetailActivity.class, i).setup().visible().get();
  }

  private static void search(SearchActivity a, int type, String word) {
    ((Spinner) a.findViewById(R.id.sp_searchType)).setSelection(type);
    ((EditText) a.findViewById(R.id.et_searchWord)).setText(word);
    // settle lets the looper handle the spinner selection and text change before the search button
    // is clicked.
    settle();
    a.findViewById(R.id.tv_search).performClick();
  }

  /** Taps the clickable word in the view's text and returns the screen it starts. */
  private static Intent tap(Activity a, int id, String word) {
    TextView v = a.findViewById(id);
    // The wait requires a Spanned text containing the word, so its links are in place before the
    // spans are read.
    waitShown(() -> v.getText() instanceof Spanned && v.getText().toString().contains(word));
    Spanned t = (Spanned) v.getText();
    for (ClickableSpan s : t.getSpans(0, t.length(), ClickableSpan.class)) {
      // Only a span covering exactly the word is clicked, so a longer name that contains the word
      // is left alone.
      if (t.subSequence(t.getSpanStart(s), t.getSpanEnd(s)).toString().equals(word)) s.onClick(v);
    }
    return nextStarted(a);
  }

  private static void login(String name) {
    // commit writes synchronously, so a screen built right after already sees the userName.
    RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
        .putString("userName", name).commit();
  }

  private static DownloadLog log(String user, String title, String path, int pageRead, Date readTime) {
    DownloadLog l = new DownloadLog();
    // The file path is also the record's id, so there is one log per path.
    l.setId(path);
    l.setUserName(user);
    l.setTitle(title);
    l.setFilePath(path);
    l.setPageRead(pageRead);
    // Every helper log has 4 pages, and the progress checks rely on that.
    l.setPageAll(4);
    l.setReadTime(readTime);
    // The record is inserted inside a transaction, and the returned object is the one built here,
    // not a Realm query result.
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    realm.insert(l);
    realm.commitTransaction();
    return l;
  }

  private static List<DownloadLog> logs(String user) {
    // findAllAsync loads its results on the looper, so the main looper is idled before they are
    // copied into a plain list.
    List<DownloadLog> r = Realm.getDefaultInstance().where(DownloadLog.class).equalTo("userName", user).findAllAsync();
    shadowOf(Looper.getMainLooper()).idle();
    return new ArrayList<>(r);
  }

  private static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static int count(RecyclerView rv) {
    // Returns zero while no adapter is set, so polls can start before the first answer arrives.
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  private static View row(RecyclerView rv, int position) {
    // findViewHolderForAdapterPosition returns null until the row is laid out, so the looper is
    // advanced first.
    settle();
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Waits for the condition while the main looper's clock runs on (layout passes). */
  private static void waitShown(BooleanSupplier condition) {
    waitUntil(() -> {
      settle();
      return condition.getAsBoolean();
    });
  }

  /** Lets the main looper's clock run on, for layout passes and animations. */
  private static void settle() {
    // Each call advances the clock by 200 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
  }
}
