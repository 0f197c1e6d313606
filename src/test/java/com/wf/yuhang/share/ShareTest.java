package com.wf.yuhang.share;

import static com.wf.yuhang.share.FocusCollectTest.dialog;
import static com.wf.yuhang.share.FocusCollectTest.jump;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.JournalDetailActivity;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.utils.FileUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.ShareUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

  /** Taps a share entry of the screen's dialog and waits until the thumbnail's loading dialog is gone. */
  private static void share(Activity a, int id) {
    MyBottomDialog d = dialog(a);
    d.findViewById(id).performClick();
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading != d && loading.isShowing());
    waitUntil(() -> !loading.isShowing());
  }

  private static boolean logged(String text) {
    return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
  }

  @Test
  public void journalPageGoesToEachSdkWhichReportsItselfAbsent() {
    JournalDetailActivity a = jump(JournalDetailActivity.class, host -> JumpUtils.jumpToJournalDetailActivity(host, 2));
    waitUntil(() -> screenText(a).contains("Manned Spaceflight"));
    ShadowLog.clear();
    share(a, R.id.tv_share_wechat);
    assertTrue(logged("sendReq failed for wechat app signature check failed"));

    File dir = new File(FileUtils.getCachePath(a) + "/qqShare");
    share(a, R.id.tv_share_qq);
    waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    Bitmap thumb = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
    assertEquals(150, thumb.getWidth());

    ShadowToast.reset();
    share(a, R.id.tv_share_weibo);
    waitUntil(() -> true);
    assertFalse(a.isFinishing());
    assertEquals(null, ShadowToast.getTextOfLatestToast()); // the stand-in returns a cancelled share
  }

  @Test
  public void webPageCardCarriesTheValuesAndTheCoverOrTheLogo() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    List<SendMessageToWX.Req> sent = new ArrayList<>();
    IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, args) -> {
      if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
      return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
    });
    String url = "http://www.journal-site.example/SKY/journal/printDetail.html?qkid=2&androidAc=journal";
    ShareUtils.shareWebPageToWeChat(host, api, url, "载人航天", "刊登空间站论文", "upload/qk/2.jpg", R.drawable.logo, 1);
    ShareUtils.shareWebPageToWeChat(host, api, url, "载人航天", "", "upload/qk/none.html", R.drawable.logo, 2);
    ShareUtils.shareWebPageToWeChat(host, api, url, "载人航天", null, null, R.drawable.logo, 0);
    waitUntil(() -> sent.size() == 3);

    int[] scenes = {SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneFavorite, SendMessageToWX.Req.WXSceneSession};
    for (int i = 0; i < 3; i++) {
      SendMessageToWX.Req req = sent.get(i);
      assertTrue(req.checkArgs());
      assertEquals(scenes[i], req.scene);
      assertEquals("载人航天", req.message.title);
      assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
      assertEquals(150, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }
    assertEquals("刊登空间站论文", sent.get(0).message.description);
    assertTrue(sent.get(1).message.description.startsWith("示例资料库"));
    // a cover the server lacks (404) falls back to the logo, as no cover does
    assertArrayEquals(sent.get(2).message.thumbData, sent.get(1).message.thumbData);
    assertFalse(java.util.Arrays.equals(sent.get(0).message.thumbData, sent.get(1).message.thumbData));
  }
}
