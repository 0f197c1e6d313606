package com.wf.yuhang.share;

import static com.wf.yuhang.share.FocusCollectTest.dialog;
import static com.wf.yuhang.share.FocusCollectTest.jump;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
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
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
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

  /** The card the SDK handed to WeChat's entry screen. */
  private static SendMessageToWX.Req sentToWeChat(Activity a) {
    Intent wx = nextStarted(a);
    assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.fromBundle(wx.getExtras());
    assertTrue(req.checkArgs());
    return req;
  }

  private static int thumbWidth(SendMessageToWX.Req req) {
    return BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth();
  }

  @Test
  public void journalPageGoesToEachSdkAsAWebPageCard() {
    JournalDetailActivity a = jump(JournalDetailActivity.class, host -> JumpUtils.jumpToJournalDetailActivity(host, 2));
    waitUntil(() -> screenText(a).contains("Manned Spaceflight"));
    share(a, R.id.tv_share_wechat);
    SendMessageToWX.Req req = sentToWeChat(a);
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertEquals("载人航天", req.message.title);
    assertEquals("《载人航天》刊登空间站、载人飞船与航天医学领域的论文。", req.message.description);
    assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("printDetail.html?qkid=2&isshare=1&ioscs=JournalIdexViewController###2###&androidAc=journal"));
    assertEquals(150, thumbWidth(req));
    share(a, R.id.tv_share_moments);
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(a).scene);
    share(a, R.id.tv_share_favorite);
    assertEquals(SendMessageToWX.Req.WXSceneFavorite, sentToWeChat(a).scene);

    File dir = new File(FileUtils.getCachePath(a) + "/qqShare");
    share(a, R.id.tv_share_qq);
    waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())); // the stand-in: QQ is not installed
    assertEquals(150, BitmapFactory.decodeFile(dir.listFiles()[0].getPath()).getWidth());

    ShadowToast.reset();
    share(a, R.id.tv_share_weibo);
    waitUntil(() -> true);
    assertEquals(null, ShadowToast.getTextOfLatestToast()); // the stand-in returns a cancelled share
  }

  @Test
  public void cardTakesTheSceneTheCoverOrTheLogoAndTheStandardDescription() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    IWXAPI api = ShareUtils.registerToWeChat(host);
    String url = "http://www.journal-site.example/SKY/journal/printDetail.html?qkid=2&androidAc=journal";
    String[] covers = {"upload/qk/2.jpg", "upload/qk/none.html", null};
    String[] descriptions = {"刊登空间站论文", "", null};
    int[] scenes = {SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneFavorite, SendMessageToWX.Req.WXSceneSession};
    SendMessageToWX.Req[] sent = new SendMessageToWX.Req[3];
    for (int i = 0; i < 3; i++) {
      ShareUtils.shareWebPageToWeChat(host, api, url, "载人航天", descriptions[i], covers[i], R.drawable.logo, (i + 1) % 3);
      waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
      sent[i] = sentToWeChat(host);
      assertEquals(scenes[i], sent[i].scene);
      assertEquals(150, thumbWidth(sent[i]));
    }
    assertEquals("刊登空间站论文", sent[0].message.description);
    assertTrue(sent[1].message.description.startsWith("示例资料库"));
    // a cover the server lacks (404) falls back to the logo, as no cover does
    assertArrayEquals(sent[2].message.thumbData, sent[1].message.thumbData);
    assertFalse(Arrays.equals(sent[0].message.thumbData, sent[1].message.thumbData));

    WeiboMultiMessage[] weibo = new WeiboMultiMessage[1];
    ShareUtils.shareWebPageToWeiBo(host, new WbShareHandler(host) {
      @Override
      public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        weibo[0] = message;
      }
    }, url, "载人航天", "", "upload/qk/2.jpg", R.drawable.logo);
    waitUntil(() -> weibo[0] != null);
    assertEquals("", weibo[0].textObject.text);
    assertEquals("载人航天", weibo[0].mediaObject.title);
    assertTrue(weibo[0].mediaObject.description.startsWith("示例资料库"));
    assertEquals(url, weibo[0].mediaObject.actionUrl);
  }
}
