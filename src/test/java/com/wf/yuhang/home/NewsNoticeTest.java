/*
 * Robolectric tests for the news and notice screens. Each list test opens the list activity, finds
 * rows by title and taps one, then builds the detail activity from the intent that tap started, so
 * the extras checked are the ones the list put. Detail checks wait for the title before reading
 * the date, source, read count and HTML body, whose image and link spans come from the TextView's
 * Spanned text. The remaining tests override server answers to cover a link no app can open, empty
 * answers, and a missing or unknown id.
 */
package com.wf.yuhang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.R;
import com.wf.yuhang.activity.NewsActivity;
import com.wf.yuhang.activity.NewsDetailActivity;
import com.wf.yuhang.activity.NoticeActivity;
import com.wf.yuhang.activity.NoticeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsNoticeTest extends HomeBase {

  /**
   * Throws ClassCastException if the id is not a TextView; toString drops any spans in the text.
   */
  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Taps the first link of the HTML body and returns the URL the browser is asked to open. */
  static String tapLink(Activity a) {
    TextView body = a.findViewById(R.id.tv_content);
    // Collects every URLSpan over the whole text; links[0] throws if the body has no link yet, so
    // callers must wait for the body first.
    URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
    // URLSpan.onClick starts an ACTION_VIEW intent for the span's URL, which nextStarted then
    // reads back.
    links[0].onClick(body);
    Intent view = nextStarted(a);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    return view.getDataString();
  }

  @Test
  public void newsRowsWithAndWithoutImageOpenTheDetailWithItsFieldsImageAndLink() {
    NewsActivity list = open(NewsActivity.class, null, 0);
    RecyclerView rv = list(list, R.id.rv_main, 4);
    View withImage = row(rv, "《航天器工程》入选核心期刊");
    assertNotNull(withImage.findViewById(R.id.iv_cover));
    assertTrue(visibleText(withImage).contains("阅读量:312"));
    assertCoverLoaded(withImage.findViewById(R.id.iv_cover), R.drawable.img_404);
    // The row without an image has no cover view at all rather than a hidden one, so findViewById
    // returns null.
    assertNull(row(rv, "编委会年会在北京召开").findViewById(R.id.iv_cover));
    Intent started = tap(list, rv, "《航天器工程》入选核心期刊");
    assertEquals(1, started.getIntExtra("id", -1));

    NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().visible().get();
    waitUntil(() -> text(a, R.id.tv_title).equals("《航天器工程》入选核心期刊"));
    // Only the four-two-two digit date shape is checked, not a fixed date.
    assertTrue(text(a, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}"));
    assertEquals("来源:航天器工程编辑部", text(a, R.id.tv_source));
    assertEquals("关键词:核心期刊", text(a, R.id.tv_keywords));
    assertEquals("阅读量:312", text(a, R.id.tv_readNum));
    TextView body = a.findViewById(R.id.tv_content);
    assertTrue(text(a, R.id.tv_content).startsWith("本刊再次入选核心期刊目录。"));
    ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class);
    assertEquals(1, images.length);
    // The image arrives after the text, so the test waits until the span's drawable has been given
    // a nonzero width.
    waitUntil(() -> images[0].getDrawable().getBounds().width() > 0);
    assertEquals("http://www.news-site.example/SKY/information/detail.html?id=2", tapLink(a));
  }

  @Test
  public void noticeListOpensTheDetailWithDateReadCountBodyAndLink() {
    NoticeActivity list = open(NoticeActivity.class, null, 0);
    RecyclerView rv = list(list, R.id.lv_main, 4);
    row(rv, "小卫星技术专题征稿");
    Intent started = tap(list, rv, "《航天器工程》2024年征稿启事");
    assertEquals("NoticeDetailActivity", target(started));

    NoticeDetailActivity a = Robolectric.buildActivity(NoticeDetailActivity.class, started).setup().visible().get();
    waitUntil(() -> text(a, R.id.tv_title).equals("《航天器工程》2024年征稿启事"));
    assertEquals("《航天器工程》2024年征稿启事", text(a, R.id.tv_head_title));
    // The date, four spaces, then the read count after a full-width colon, unlike the ASCII colon
    // the news screen uses.
    assertTrue(text(a, R.id.tv_time_readNum).matches("\\d{4}-\\d{2}-\\d{2} {4}阅读量：56"));
    assertEquals("欢迎投稿，详见投稿须知。", text(a, R.id.tv_content));
    assertEquals("http://www.journal-portal.example/SKY/single/fillingDetail.html?id=1", tapLink(a));
  }

  @Test
  public void aNewsLinkThatNoAppOpensShowsAToast() {
    server.answer("information/getbyid.html", "[{\"fid\": 2, \"title\": \"编委会年会在北京召开\", \"createTime\": {\"time\": 1696118400000}, "
        + "\"readNum\": 128, \"content\": \"<p><a href=\\\"detail.html?id=1\\\">上一篇</a></p>\"}]");
    // With activity checking on, Robolectric makes startActivity throw when no activity resolves
    // the intent, so the link in this body cannot be opened and the screen must show its toast
    // instead.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    NewsDetailActivity a = open(NewsDetailActivity.class, "id", 2);
    waitUntil(() -> text(a, R.id.tv_content).contains("上一篇"));
    TextView body = a.findViewById(R.id.tv_content);
    ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class)[0].onClick(body);
    assertEquals("无法打开此链接", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anEmptyAnswerForANewsOrANoticeDoesNotFail() {
    // Both detail endpoints answer an empty array, the case where a lookup by id finds nothing.
    server.answer("information/getbyid.html", "[]");
    server.answer("single/project/qk_zgqs/detail.html", "[]");
    NewsDetailActivity news = open(NewsDetailActivity.class, "id", 1);
    NoticeDetailActivity notice = open(NoticeDetailActivity.class, "id", 1);
    // Stops at the first crash, or once both screens' load overlays have an animation set.
    waitUntil(() -> !crashes.isEmpty() || (news.findViewById(R.id.ly_load_main).getAnimation() != null
        && notice.findViewById(R.id.ly_load_main).getAnimation() != null));
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void aDetailWithoutAnIdOrWithAnUnknownOneShowsTheErrorImage() {
    // No intent extras at all; the toast and error image are checked right after setup, with no
    // waiting.
    NewsDetailActivity none = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
    assertEquals("暂无数据或参数错误！", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, none.findViewById(R.id.iv_error).getVisibility());
    NoticeDetailActivity unknown = open(NoticeDetailActivity.class, "id", 999);
    waitUntil(() -> unknown.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, unknown.findViewById(R.id.pb_loading).getVisibility());
  }
}
