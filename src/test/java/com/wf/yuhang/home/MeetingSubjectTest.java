/*
 * Covers the meeting and subject lists and their detail screens. It checks row text, covers, the
 * extras each tap passes, the meeting detail's tabs and its login dialog, and the subject plan
 * lights. It also checks that empty answers end in an error view or blank parts rather than a
 * crash. lights counts plan indicators by the resource their background was created from, so it
 * works on a list row or on a whole detail window. Detail screens are built from the intent the
 * list tap started, so they receive exactly the extras the app sends.
 */
package com.wf.yuhang.home;

import static com.wf.yuhang.home.NewsNoticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.R;
import com.wf.yuhang.activity.MeetingActivity;
import com.wf.yuhang.activity.MeetingDetailActivity;
import com.wf.yuhang.activity.SubjectActivity;
import com.wf.yuhang.activity.SubjectDetailActivity;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MeetingSubjectTest extends HomeBase {

  /** How many of the plan's four lights are on. */
  static int lights(View parent) {
    int on = 0;
    for (int id : new int[] {R.id.v_plan_1, R.id.v_plan_2, R.id.v_plan_3, R.id.v_plan_4}) {
      // Only a background created from subject_plan_checked counts as on. Any other drawable
      // counts as off.
      Drawable d = parent.findViewById(id).getBackground();
      if (shadowOf(d).getCreatedFromResId() == R.drawable.subject_plan_checked) on++;
    }
    return on;
  }

  @Test
  public void meetingListOpensTheDetailWithCoverDatesAddressSummaryAndTabs() {
    MeetingActivity list = open(MeetingActivity.class, null, 0);
    RecyclerView rv = list(list, R.id.rv_main, 2);
    View row = row(rv, "第十届航天器总体技术研讨会");
    // The row's text doubles as the failure message, so a mismatch shows what was actually
    // displayed.
    assertTrue(visibleText(row), visibleText(row).matches("(?s).*\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}\n北京市海淀区\n"));
    assertCoverLoaded(row.findViewById(R.id.iv_cover), R.drawable.img_404_long);
    Intent started = tap(list, rv, "载人航天学术年会");
    assertEquals(2, started.getIntExtra("id", -1));

    MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class, started).setup().visible().get();
    waitUntil(() -> text(a, R.id.tv_title).equals("载人航天学术年会"));
    assertTrue(text(a, R.id.tv_time).matches("会议时间：\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}"));
    assertEquals("会议地点：四川省成都市", text(a, R.id.tv_location));
    // The introduction is expected with eight leading spaces before the summary text.
    assertEquals("        交流载人航天领域最新成果。", text(a, R.id.tv_introduction));
    assertCoverLoaded(a.findViewById(R.id.iv_cover), R.drawable.img_404_long);
    // The process tab shows first. Switching to contact, then sign-up, then back to process checks
    // that each radio button swaps tv_content and that returning restores the first text.
    assertEquals("大会报告与墙报交流", text(a, R.id.tv_content));
    a.findViewById(R.id.rb_contact).performClick();
    assertEquals("联系人：赵老师 028-87654321", text(a, R.id.tv_content));
    a.findViewById(R.id.rb_signUp).performClick();
    assertEquals("在线报名。", text(a, R.id.tv_content));
    a.findViewById(R.id.rb_process).performClick();
    assertEquals("大会报告与墙报交流", text(a, R.id.tv_content));

    open(MeetingDetailActivity.class, null, 0); // no id, no dialog: the login reaches it as well
    // The click goes to a, the first detail screen, and the latest dialog is taken to be the
    // bottom dialog that click showed.
    a.findViewById(R.id.iv_head_option).performClick();
    MyBottomDialog dialog = (MyBottomDialog) ShadowDialog.getLatestDialog();
    // Posting a LOGIN event after the dialog exists should fill its collection parameters with a
    // user name, which the wait then checks.
    EventBus.getDefault().post(new EventMsg(ActionConstant.LOGIN, "zhangsan"));
    waitUntil(() -> dialog.getCollectionParams().getUsername() != null);
    server.answer("meeting/meetting_info.html", "[]");
    MeetingDetailActivity empty = open(MeetingDetailActivity.class, "id", 2);
    // The wait also ends on a recorded crash, so a crash fails the test at once with its trace
    // instead of timing out.
    waitUntil(() -> empty.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE || !crashes.isEmpty());
    waitForRequests();
    assertTrue(crashes.toString(), crashes.isEmpty());
    // No animation left on the loading layout means loading was stopped when the empty answer
    // arrived.
    assertNull(empty.findViewById(R.id.ly_load_main).getAnimation());
  }

  @Test
  public void subjectListShowsThePlanLightsAndOpensTheDetailWhoseLiteratureOpens() {
    SubjectActivity list = open(SubjectActivity.class, null, 0);
    RecyclerView rv = list(list, R.id.rv_main, 13);
    // scrolled to its end, each row shows its own lights, not those of the row its view was recycled from
    scrollToEnd(rv);
    // The list must end with the last subject, so more rows than fit before scrolling are bound at
    // the end.
    assertTrue(visibleText(rv).endsWith("航天控制前沿11\n2024-03-22\n"));
    // After the scroll only the tail rows are children, and every one of them must show no light.
    for (int i = 0; i < rv.getChildCount(); i++) assertEquals(0, lights(rv.getChildAt(i)));
    // row lays the list out at full height again, so rows near the top are bound even after the
    // scroll.
    View small = row(rv, "小卫星技术");
    assertEquals(2, lights(small));
    assertTrue(visibleText(small).matches("小卫星技术\n\\d{4}-\\d{2}-\\d{2}\n"));
    assertCoverLoaded(small.findViewById(R.id.iv_cover), R.drawable.zwtp_qk);
    assertEquals(4, lights(row(rv, "空间站建造")));
    Intent started = tap(list, rv, "空间站建造");
    assertEquals(2, started.getIntExtra("ztId", -1));

    SubjectDetailActivity a = Robolectric.buildActivity(SubjectDetailActivity.class, started).setup().visible().get();
    RecyclerView literature = list(a, R.id.rv_literature, 2);
    // The title, the four lights and the call for papers come from separate requests, so all three
    // are awaited together.
    waitUntil(() -> text(a, R.id.tv_title).equals("“空间站建造”专题") && lights(a.getWindow().getDecorView()) == 4
        && text(a, R.id.tv_notice_content).length() > 0);
    assertEquals("《载人航天》", text(a, R.id.tv_journal));
    assertEquals("聚焦空间站建造与航天员健康。", text(a, R.id.tv_introduction));
    assertEquals("征集空间站建造与运营方向稿件。", text(a, R.id.tv_notice_content));
    assertCoverLoaded(a.findViewById(R.id.iv_cover), R.drawable.img_404);
    // The other literature row must also be present before one of them is tapped.
    row(literature, "航天员在轨锻炼效果评估");
    Intent lit = tap(a, literature, "空间站环境控制与生命保障技术");
    assertEquals("LiteratureDetailActivity", target(lit));
    assertEquals(201, lit.getIntExtra("wxId", -1));
    assertEquals("21", lit.getStringExtra("qId"));
    assertEquals("载人航天", lit.getStringExtra("qTitle"));

    // the last subject opens with its own call for papers too
    SubjectDetailActivity last = Robolectric.buildActivity(SubjectDetailActivity.class, tap(list, rv, "航天控制前沿11")).setup().visible().get();
    // The notice text must name this subject, which rules out content left over from the earlier
    // detail screen.
    waitUntil(() -> text(last, R.id.tv_notice_content).equals("征集航天控制前沿11方向稿件。") && text(last, R.id.tv_title).length() > 0);
    assertEquals("“航天控制前沿11”专题", text(last, R.id.tv_title));
  }

  @Test
  public void aSubjectWithEmptyDetailPlanAndCallForPapersStillOpens() {
    // The subject info, plan and call-for-papers requests all answer with empty arrays, so only
    // the literature list gets data.
    server.answer("single/project/ztxx.html", "[]");
    server.answer("single/project/zt/jd.html", "[]");
    server.answer("single/project/zt/zg.html", "[]");
    SubjectDetailActivity a = open(SubjectDetailActivity.class, "ztId", 2);
    row(list(a, R.id.rv_literature, 2), "航天员在轨锻炼效果评估");
    waitForRequests(); // every request of the screen has answered
    assertTrue(crashes.toString(), crashes.isEmpty());
    // With no plan data, every light stays off.
    assertEquals(0, lights(a.getWindow().getDecorView()));
  }
}
