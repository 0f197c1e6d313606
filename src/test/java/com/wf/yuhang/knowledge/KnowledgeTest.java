/*
 * Robolectric tests for the knowledge pages, opened the way their callers open them: from a name
 * span in a literature detail, from a row of the follow list, or directly with extras. open builds
 * the intent from key and value pairs and checks that a caller's intent targets the expected class
 * before building the activity. Page checks wait for the article count text and for every list to
 * bind all its rows, then read list titles, chart points and the follow entry of the header
 * dialog. Each page is then reopened with empty answers to check the no-data case, and a login by
 * event or by stored preferences sets the follow state.
 */
package com.wf.yuhang.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.AuthorActivity;
import com.wf.yuhang.activity.FocusActivity;
import com.wf.yuhang.activity.KeywordActivity;
import com.wf.yuhang.activity.LiteratureDetailActivity;
import com.wf.yuhang.activity.ModelActivity;
import com.wf.yuhang.activity.OrganizationActivity;
import com.wf.yuhang.activity.ProfessionActivity;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;

import java.util.Arrays;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The knowledge pages (keyword, model, organisation, discipline, author), opened with their callers' extras. */
public class KnowledgeTest extends AppTestBase {
  private static <T extends Activity> T open(Class<T> cls, Object... extras) {
    Bundle b = new Bundle();
    // Extras come as alternating keys and values. Integer values go in through putInt and any
    // other value is cast to String, so a value of another type throws and an odd count runs past
    // the end of the array.
    for (int i = 0; i < extras.length; i += 2) {
      if (extras[i + 1] instanceof Integer) b.putInt((String) extras[i], (Integer) extras[i + 1]);
      else b.putString((String) extras[i], (String) extras[i + 1]);
    }
    return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b));
  }

  private static <T extends Activity> T open(Class<T> cls, Intent intent) {
    // Checks that the intent a caller started really targets the page being built.
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().visible().get();
  }

  /** Taps a row of knowpages' focus list (newest first) and returns the intent it starts. */
  private static Intent fromFocusList(int row) {
    FocusActivity f = open(FocusActivity.class, new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class));
    waitForLists(f, R.id.rv_main);
    return tap(f, R.id.rv_main, row);
  }

  private static void login(String userName) {
    RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
        .putString("userName", userName).putLong("userId", 1201).commit();
  }

  private static RecyclerView list(Activity a, int id) {
    return a.findViewById(id);
  }

  /** The titles a list shows, in order. */
  private static String titles(Activity a, int id) {
    StringBuilder out = new StringBuilder();
    RecyclerView rv = list(a, id);
    // Only attached children are read, in child order, each title followed by ';', for example
    // "A;B;".
    for (int i = 0; i < rv.getChildCount(); i++) {
      out.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(';');
    }
    return out.toString();
  }

  private static void waitForLists(Activity a, int... ids) {
    waitUntil(() -> {
      for (int id : ids) {
        RecyclerView rv = list(a, id);
        // A list is not ready until its adapter is set and every item has a child view, so a list
        // longer than the screen would never pass.
        if (rv.getAdapter() == null || rv.getChildCount() < rv.getAdapter().getItemCount()) return false;
      }
      return true;
    });
  }

  /** Opens the share/focus dialog from the header and returns its focus entry. */
  private static TextView focusEntry(Activity a) {
    a.findViewById(R.id.iv_head_option).performClick();
    // Idles the main looper so the dialog is shown before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_collect);
  }

  private static void assertFocus(String expected, Activity a) {
    TextView entry = focusEntry(a);
    // The follow state may arrive after the dialog opens, so the entry is polled until it matches.
    waitUntil(() -> entry.getText().toString().equals(expected));
    ShadowDialog.getLatestDialog().dismiss();
  }

  /** The chart's points as "label=count" pairs. */
  private static String chart(Activity a) {
    LineChartView chart = a.findViewById(R.id.cv_main);
    assertEquals(View.VISIBLE, chart.getVisibility());
    LineChartData data = chart.getLineChartData();
    StringBuilder out = new StringBuilder();
    for (AxisValue v : data.getAxisXBottom().getValues()) {
      // Each x-axis value is used as an index into the first line's points, so axis values must
      // match point positions. Each label is joined with its truncated y value, giving for example
      // "2022=1 2023=2".
      out.append(new String(v.getLabelAsChars())).append('=')
          .append((int) data.getLines().get(0).getValues().get((int) v.getValue()).getY()).append(' ');
    }
    return out.toString().trim();
  }

  /** Opens literature 1201 as a list starts it and taps one name in one of its name lines. */
  private static Intent fromLiteratureName(int line, String name) {
    Bundle b = new Bundle();
    b.putInt("wxId", 1201);
    b.putString("qId", "1202");
    b.putString("qTitle", "返回与再入技术");
    Activity d = open(LiteratureDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiteratureDetailActivity.class).putExtras(b));
    TextView names = d.findViewById(line);
    waitUntil(() -> names.getText().toString().contains(name));
    Spanned text = (Spanned) names.getText();
    for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
      // Clicks every clickable span whose text equals the name exactly; spans whose text merely
      // contains the name are skipped.
      if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(name)) span.onClick(names);
    }
    return nextStarted(d);
  }

  private static Intent tap(Activity a, int id, int row) {
    list(a, id).getChildAt(row).performClick();
    return nextStarted(a);
  }

  private static Intent tapFirst(Activity a, int id) {
    return tap(a, id, 0);
  }

  private static void waitForPage(Activity a, String count) {
    waitUntil(() -> screenText(a).contains(count));
    // The page counts as loaded once the count text shows and all four lists have bound their
    // rows.
    waitForLists(a, R.id.rv_literatureRelated, R.id.rv_rankOfBrowse, R.id.rv_rankOfRead, R.id.rv_rankOfCited);
  }

  /** Opens the page again with empty answers for its info and related literature: it shows no data, and nothing throws. */
  private static void emptyAnswersShowNoData(Activity page, String kind) {
    // The info and related-literature paths for that kind both answer an empty array, and the page
    // is rebuilt from the same class and intent.
    server.answer("knowledge/" + kind + "/info.html", "[]");
    server.answer("knowledge/" + kind + "/xgwx.html", "[]");
    Activity empty = open(page.getClass(), page.getIntent());
    waitUntil(() -> screenText(empty).contains("文章：0") && empty.findViewById(R.id.tv_literatureRelated_noData).getVisibility() == View.VISIBLE);
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void keywordPageFromLiteratureName() {
    login("knowpages");
    KeywordActivity a = open(KeywordActivity.class, fromLiteratureName(R.id.tv_keyword, "热防护"));
    waitForPage(a, "文章：3");
    String text = screenText(a);
    assertTrue(text, text.contains("热防护\n") && text.contains("浏览：450") && text.contains("阅读：110"));
    // The yearly counts sum to the 文章：3 above: 1 + 2.
    assertEquals("2022=1 2023=2", chart(a));
    assertTrue(titles(a, R.id.rv_literatureRelated).contains("烧蚀涂层地面试验方法;"));
    assertEquals("返回舱热防护材料研究;烧蚀涂层地面试验方法;再入舱气动加热计算;", titles(a, R.id.rv_rankOfBrowse));
    assertEquals("烧蚀涂层地面试验方法;返回舱热防护材料研究;再入舱气动加热计算;", titles(a, R.id.rv_rankOfRead));
    assertEquals("再入舱气动加热计算;烧蚀涂层地面试验方法;返回舱热防护材料研究;", titles(a, R.id.rv_rankOfCited));
    assertFocus("取消关注", a);
    // The top cited article is 1203, and qId and qTitle are the values the literature screen was
    // opened with.
    Intent next = tapFirst(a, R.id.rv_rankOfCited);
    assertEquals(LiteratureDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1203, next.getIntExtra("wxId", 0));
    assertEquals("1202", next.getStringExtra("qId"));
    assertEquals("返回与再入技术", next.getStringExtra("qTitle"));
    // The keyword page's server paths use the kind name term.
    emptyAnswersShowNoData(a, "term");
  }

  @Test
  public void modelPageFromFocusList() {
    login("knowpages");
    // the focus list splits the stored name "返回器_再入舱" into lastModel and model
    ModelActivity a = open(ModelActivity.class, fromFocusList(1));
    waitForPage(a, "文章：2");
    assertTrue(screenText(a).contains("再入舱\n") && screenText(a).contains("浏览：400"));
    // 1 + 1, which matches 文章：2.
    assertEquals("2022=1 2023=1", chart(a));
    assertEquals("烧蚀涂层地面试验方法;返回舱热防护材料研究;", titles(a, R.id.rv_rankOfCited));
    assertFocus("取消关注", a);
    assertEquals(1201, tapFirst(a, R.id.rv_literatureRelated).getIntExtra("wxId", 0));
    emptyAnswersShowNoData(a, "model");
  }

  @Test
  public void organizationPageFromLiteratureName() {
    // Opened without a login, so this test makes no follow check.
    OrganizationActivity a = open(OrganizationActivity.class, fromLiteratureName(R.id.tv_organization, "北京空间机电研究所"));
    waitForPage(a, "文章：2");
    assertTrue(screenText(a).contains("阅读：50"));
    // Both articles fall in 2023, which matches 文章：2.
    assertEquals("2023=2", chart(a));
    assertEquals("返回舱热防护材料研究;再入舱气动加热计算;", titles(a, R.id.rv_rankOfBrowse));
    assertEquals(1203, tapFirst(a, R.id.rv_rankOfCited).getIntExtra("wxId", 0));
    emptyAnswersShowNoData(a, "organization");
  }

  @Test
  public void professionPageFromFocusList() {
    login("knowpages");
    ProfessionActivity a = open(ProfessionActivity.class, fromFocusList(0)); // level stored as "1"
    waitForPage(a, "文章：2");
    assertEquals("2022=1 2023=1", chart(a));
    assertEquals("烧蚀涂层地面试验方法;返回舱热防护材料研究;", titles(a, R.id.rv_rankOfRead));
    assertFocus("取消关注", a);
    assertEquals(1202, tapFirst(a, R.id.rv_rankOfRead).getIntExtra("wxId", 0));
    // The profession page's server paths use the kind name discipline.
    emptyAnswersShowNoData(a, "discipline");
  }

  @Test
  public void authorPageFromLiteratureName() {
    AuthorActivity a = open(AuthorActivity.class, fromLiteratureName(R.id.tv_author, "孔明"));
    waitForLists(a, R.id.rv_allLiterature);
    assertTrue(screenText(a).contains("孔明\n机构：航天材料及工艺研究所"));
    String all = titles(a, R.id.rv_allLiterature);
    // Checked with contains, so the order of the titles is not tested.
    assertTrue(all, all.contains("返回舱热防护材料研究;") && all.contains("烧蚀涂层地面试验方法;") && all.contains("再入舱气动加热计算;"));
    assertEquals(1201, tapFirst(a, R.id.rv_allLiterature).getIntExtra("wxId", 0));
  }

  @Test
  public void unknownNameShowsNoDataAndFocusFollowsLogin() {
    KeywordActivity a = open(KeywordActivity.class, "keyword", "不存在的词");
    // An unknown keyword shows a zero count and no-data labels instead of failing.
    waitUntil(() -> screenText(a).contains("文章：0") && a.findViewById(R.id.tv_rankOfCited_noData).getVisibility() == View.VISIBLE
        && a.findViewById(R.id.tv_literatureRelated_noData).getVisibility() == View.VISIBLE);
    // pages opened without their names have no focus dialog; the login reaches them as well
    for (Class<? extends Activity> page : Arrays.asList(AuthorActivity.class, KeywordActivity.class, ModelActivity.class, OrganizationActivity.class, ProfessionActivity.class)) {
      // No extras at all: each page must survive without its name and later receive the LOGIN
      // event without crashing.
      open(page);
    }
    TextView entry = focusEntry(open(KeywordActivity.class, "keyword", "热防护"));
    assertEquals("关注", entry.getText().toString());
    // The LOGIN event alone, with nothing stored, switches the open dialog's entry to 取消关注.
    EventBus.getDefault().post(new EventMsg(ActionConstant.LOGIN, "knowpages"));
    waitUntil(() -> entry.getText().toString().equals("取消关注"));
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void sharedDisciplineLinkWithoutLevelShowsToast() {
    // the shared-link screen passes level -1 when the link has none
    ProfessionActivity a = open(ProfessionActivity.class, "profession", "飞行器热防护工程", "level", -1);
    // Checked right after setup, without waiting.
    assertEquals("暂无数据或参数错误！", ShadowToast.getTextOfLatestToast());
    a.findViewById(R.id.iv_head_option).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Tapping the header option before the key data is there gives this toast.
    assertEquals("关键数据正在加载，请稍后再试", ShadowToast.getTextOfLatestToast());
  }
}
