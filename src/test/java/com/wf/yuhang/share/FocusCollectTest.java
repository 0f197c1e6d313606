/*
 * Exercises focusing and collecting through each screen's bottom dialog, and checks the results in
 * the user centre's focus and collection lists. Screens are opened through the JumpUtils calls
 * that taps make, and the signed-in user is written into the userInfo preferences. toggle waits
 * until the dialog has read the user's state before tapping, so the entry label and toast reflect
 * the server's answer. A guest is sent to login first, an author focus is tied to both name and
 * organisation, and a user name the server does not know gets a login prompt.
 */
package com.wf.yuhang.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.AuthorActivity;
import com.wf.yuhang.activity.CollectionActivity;
import com.wf.yuhang.activity.FocusActivity;
import com.wf.yuhang.activity.JournalDetailActivity;
import com.wf.yuhang.activity.KeywordActivity;
import com.wf.yuhang.activity.LiteratureDetailActivity;
import com.wf.yuhang.activity.LoginActivity;
import com.wf.yuhang.activity.ModelActivity;
import com.wf.yuhang.activity.NewsDetailActivity;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.utils.JumpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FocusCollectTest extends AppTestBase {

  static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
  }

  static void signIn(String userName) {
    // Clearing first drops any earlier user before userId 1401 and the name are written, and
    // commit makes them visible to the next screen at once.
    prefs().edit().clear().putLong("userId", 1401).putString("userName", userName).commit();
  }

  /** The screen a JumpUtils call starts, opened as the caller's tap opens it. */
  static <T extends Activity> T jump(Class<T> type, java.util.function.Consumer<Activity> call) {
    // A plain Activity hosts the JumpUtils call, and the intent it starts builds the target, so
    // the extras arrive exactly as the app's own call creates them.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    call.accept(host);
    return Robolectric.buildActivity(type, nextStarted(host)).setup().visible().get();
  }

  /** Opens the screen's bottom dialog from its header. */
  static MyBottomDialog dialog(Activity a) {
    a.findViewById(R.id.iv_head_option).performClick();
    // The wait needs a bottom dialog that is actually showing, not an earlier one that is still
    // the latest.
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyBottomDialog && ShadowDialog.getLatestDialog().isShowing());
    return (MyBottomDialog) ShadowDialog.getLatestDialog();
  }

  static String entry(MyBottomDialog d) {
    // The label names the action a tap would take, so it flips after each successful toggle.
    return ((TextView) d.findViewById(R.id.tv_dialog_collect)).getText().toString();
  }

  /** Waits until the screen read the user's state, then taps focus / collect and waits for the toast. */
  static MyBottomDialog toggle(Activity a, String toast) {
    MyBottomDialog d = dialog(a);
    // Both params must be filled in before the tap, or the tap would act on a dialog that has not
    // yet read the user and the content type.
    waitUntil(() -> d.getCollectionParams().getUsername() != null && d.getCollectionParams().getTypename() != null);
    d.findViewById(R.id.tv_dialog_collect).performClick();
    waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    // Resetting lets the next toggle wait for its own toast rather than match this one.
    ShadowToast.reset();
    // The dialog closes after the tap.
    assertFalse(d.isShowing());
    return d;
  }

  /** The row titles the user centre's list shows. */
  static String listed(Class<? extends Activity> type) {
    Activity a = Robolectric.buildActivity(type).setup().visible().get();
    RecyclerView list = a.findViewById(R.id.rv_main);
    // The wait ends either on an adapter or on the error image, which an empty list shows.
    waitUntil(() -> list.getAdapter() != null || a.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
    // An exact 1080 by 4000 layout gives every row room, so visibleText sees all the titles.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    String text = visibleText(list);
    // Finishing the list screen keeps these screens from piling up across calls in one test.
    a.finish();
    return text;
  }

  @Test
  public void guestLogsInFromTheDialogThenFocusesAndUnfocusesTheJournal() {
    // Empty preferences make the user a guest, so the dialog offers focus and tapping it opens
    // login.
    prefs().edit().clear().commit();
    JournalDetailActivity a = jump(JournalDetailActivity.class, host -> JumpUtils.jumpToJournalDetailActivity(host, 3));
    MyBottomDialog d = dialog(a);
    assertEquals("关注", entry(d));
    d.findViewById(R.id.tv_dialog_collect).performClick();
    Intent started = nextStarted(a);
    assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().visible().get();
    ((TextView) login.findViewById(R.id.et_user_name)).setText("sharer");
    ((TextView) login.findViewById(R.id.et_user_pwd)).setText("share1401");
    login.findViewById(R.id.btn_login).performClick();
    // The login screen finishes on success, and the detail screen must then read the new user on
    // its own.
    waitUntil(login::isFinishing);

    assertEquals("取消关注", entry(toggle(a, "关注成功")));
    // A focused journal is listed by its title with the focused label on the next line, and after
    // unfocusing it is gone.
    assertTrue(listed(FocusActivity.class).contains("空间控制技术与应用\n已关注"));
    assertEquals("关注", entry(toggle(a, "已取消关注")));
    assertFalse(listed(FocusActivity.class).contains("空间控制技术与应用"));
  }

  @Test
  public void collectedNewsAndLiteratureListTogetherUntilOneIsUncollected() {
    signIn("sharer");
    NewsDetailActivity news = jump(NewsDetailActivity.class, host -> JumpUtils.jumpToNewsDetailActivity(host, 3));
    assertEquals("取消收藏", entry(toggle(news, "收藏成功")));
    // Article 103 is opened with null issue extras.
    LiteratureDetailActivity lit = jump(LiteratureDetailActivity.class, host -> JumpUtils.jumpToLiteratureDetailActivity(host, 103, null, null));
    toggle(lit, "收藏成功");
    String text = listed(CollectionActivity.class);
    assertTrue(text, text.contains("空间站专栏上线\n已收藏") && text.contains("航天器热控涂层性能研究\n已收藏"));

    // Uncollecting the news flips its label back and removes only that entry from the collection
    // list.
    assertEquals("收藏", entry(toggle(news, "已取消收藏")));
    text = listed(CollectionActivity.class);
    assertTrue(text, !text.contains("空间站专栏上线") && text.contains("航天器热控涂层性能研究"));
  }

  @Test
  public void namedFocusesKeepTheirNameAndOrganisation() {
    signIn("sharer");
    toggle(jump(AuthorActivity.class, host -> JumpUtils.jumpToAuthorActivity(host, "刘洋", "上海航天技术研究院")), "关注成功");
    toggle(jump(ModelActivity.class, host -> JumpUtils.jumpToModelActivity(host, "卫星", "通信卫星")), "关注成功");
    String text = listed(FocusActivity.class);
    assertTrue(text, text.contains("刘洋\n已关注") && text.contains("通信卫星\n已关注"));

    // the same author under another organisation is another record: read back as not focused
    MyBottomDialog other = dialog(jump(AuthorActivity.class, host -> JumpUtils.jumpToAuthorActivity(host, "刘洋", "北京控制工程研究所")));
    MyBottomDialog same = dialog(jump(AuthorActivity.class, host -> JumpUtils.jumpToAuthorActivity(host, "刘洋", "上海航天技术研究院")));
    // Waiting for the other dialog's username makes its label come from a completed read rather
    // than its initial state.
    waitUntil(() -> "取消关注".equals(entry(same)) && other.getCollectionParams().getUsername() != null);
    assertEquals("关注", entry(other));
  }

  @Test
  public void aUserTheServerDoesNotKnowIsAskedToLogIn() {
    signIn("nobody1401");
    // For a user name the server does not know, the tap answers with a login prompt and the entry
    // stays unfocused.
    MyBottomDialog d = toggle(jump(KeywordActivity.class, host -> JumpUtils.jumpToKeywordActivity(host, "热控")), "请先登录!");
    assertEquals("关注", entry(d));
  }
}
