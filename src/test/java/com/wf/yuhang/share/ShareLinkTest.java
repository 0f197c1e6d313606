/*
 * Checks that share links lead back to the screen that made them. For each of twelve JumpUtils
 * entry points, a blank host activity starts a screen, and the test builds that screen from the
 * intent it captured. It then waits for the share dialog's URL and resolves that URL through the
 * package manager as a browser would. The match must be ShareActivity, which finishes and starts
 * an intent with the same target class and extras as the first one. The second test opens a link
 * whose androidAc names no screen and expects the error toast, the error image and an activity
 * that stays open.
 */
package com.wf.yuhang.share;

import static com.wf.yuhang.share.FocusCollectTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.ShareActivity;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.utils.JumpUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareLinkTest extends AppTestBase {

  /**
   * Builds a string that two intents share only when their target class and extras match, for
   * example the class name followed by "{id=1, name=x}".
   */
  private static String describe(Intent intent) {
    Bundle bundle = intent.getExtras();
    Map<String, Object> sorted = new TreeMap<>();
    // A TreeMap sorts the extras by key, so the string does not depend on the order in which the
    // Bundle lists its keys.
    for (String key : bundle.keySet()) sorted.put(key, bundle.get(key));
    return intent.getComponent().getClassName() + sorted;
  }

  /** Resolves the link as a browser would, through the package manager, and starts what it finds. */
  private static ShareActivity openLink(String url) {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    // Flags 0 return the best manifest match for a browsable VIEW intent, or null when no activity
    // declares a filter for this URL.
    ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
    // The URL is the failure message, and a null name fails here with that URL instead of throwing
    // a NullPointerException on the next line.
    assertEquals(url, ShareActivity.class.getName(), found == null ? null : found.activityInfo.name);
    // Making the intent explicit lets Robolectric build exactly the activity the filter resolved
    // to.
    view.setClassName(found.activityInfo.packageName, found.activityInfo.name);
    return Robolectric.buildActivity(ShareActivity.class, view).setup().get();
  }

  @Test
  public void eachSharedLinkOpensTheScreenThatBuiltItWithItsValues() {
    List<Consumer<Activity>> callers = List.of(
        h -> JumpUtils.jumpToLiteratureDetailActivity(h, 101, null, null),
        h -> JumpUtils.jumpToSubjectDetailActivity(h, 1),
        h -> JumpUtils.jumpToAuthorActivity(h, "张伟", "北京空间飞行器总体设计部"),
        h -> JumpUtils.jumpToProfessionActivity(h, "飞行器设计", 2),
        h -> JumpUtils.jumpToJournalDetailActivity(h, 1),
        h -> JumpUtils.jumpToBackIssueDetailActivity(h, 11),
        h -> JumpUtils.jumpToNewsDetailActivity(h, 2),
        h -> JumpUtils.jumpToNoticeDetailActivity(h, 1),
        h -> JumpUtils.jumpToMeetingDetailActivity(h, 1),
        h -> JumpUtils.jumpToKeywordActivity(h, "姿态控制"),
        h -> JumpUtils.jumpToOrganizationActivity(h, "中国空间技术研究院"),
        h -> JumpUtils.jumpToModelActivity(h, "卫星", "小卫星平台"));
    for (Consumer<Activity> caller : callers) {
      // A fresh host for every caller means the intent read from it was started by this caller
      // alone.
      Activity host = Robolectric.buildActivity(Activity.class).setup().get();
      caller.accept(host);
      Intent first = nextStarted(host);
      // The screen is built from the captured intent and made visible before its share dialog is
      // fetched.
      Activity page = Robolectric.buildActivity(classOf(first), first).setup().visible().get();
      MyBottomDialog d = dialog(page);
      // The share URL is filled in after the screen loads, so the test polls until it is set.
      waitUntil(() -> d.getShareParams().getUrl() != null);
      d.dismiss();

      ShareActivity share = openLink(d.getShareParams().getUrl());
      // ShareActivity only hands the link on, so it must already be finishing after setup.
      assertTrue(d.getShareParams().getUrl(), share.isFinishing());
      // The forwarded intent must equal the one JumpUtils built, in target class and in every
      // extra.
      assertEquals(describe(first), describe(nextStarted(share)));
      // The page is finished so that it stays out of the next caller's round.
      page.finish();
    }
  }

  @SuppressWarnings("unchecked")
  private static Class<Activity> classOf(Intent intent) {
    try {
      // The name comes from the intent's component, so the cast is unchecked; a name with no
      // loadable class fails the test.
      return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  @Test
  public void aLinkNamingNoScreenShowsTheErrorAndStays() {
    // The link carries an id, but its androidAc value matches no screen.
    ShareActivity share = openLink("http://www.journal.example/SKY/index.html?id=1&androidAc=unknown");
    assertEquals("暂无数据或参数错误！", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, share.findViewById(R.id.iv_error).getVisibility());
    assertFalse(share.isFinishing());
  }
}
