/*
 * Shares the journal detail screen through each entry of its bottom dialog: WeChat chat, Moments
 * and favourites, then QQ and Weibo. share() taps an entry and waits until the thumbnail's loading
 * dialog closes. sentToWeChat() rebuilds the WeChat request from the intent the SDK started. The
 * steps run in order on one dialog, and the share params changed between taps carry into every
 * later share. Thumbnails are checked by their decoded width.
 */
package com.wf.yuhang.share;

import static com.wf.yuhang.share.FocusCollectTest.dialog;
import static com.wf.yuhang.share.FocusCollectTest.jump;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.JournalDetailActivity;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.utils.FileUtils;
import com.wf.yuhang.utils.JumpUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends AppTestBase {

  /** Taps a share entry of the screen's dialog and waits until the thumbnail's loading dialog is gone. */
  private static MyBottomDialog share(Activity a, int id) {
    MyBottomDialog d = dialog(a);
    d.findViewById(id).performClick();
    // The newest dialog must be a different one from the share dialog and must be showing, which
    // shows that loading began.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading != d && loading.isShowing());
    waitUntil(() -> !loading.isShowing());
    return d;
  }

  /** The card the SDK handed to WeChat's entry screen. */
  private static SendMessageToWX.Req sentToWeChat(Activity a) {
    // Each WeChat share starts exactly one intent, so the next started intent belongs to the tap
    // just made.
    Intent wx = nextStarted(a);
    assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // fromBundle restores the request from the intent's extras, and checkArgs confirms that the
    // SDK would accept it.
    req.fromBundle(wx.getExtras());
    assertTrue(req.checkArgs());
    return req;
  }

  private static int thumbWidth(SendMessageToWX.Req req) {
    // The thumbnail bytes are decoded only to read their pixel width.
    return BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth();
  }

  @Test
  public void journalPageGoesToEachSdkAsAWebPageCard() {
    JournalDetailActivity a = jump(JournalDetailActivity.class, host -> JumpUtils.jumpToJournalDetailActivity(host, 2));
    // The test waits for the journal's data to reach the screen, because the dialog takes its
    // title, text and cover from it.
    waitUntil(() -> screenText(a).contains("Manned Spaceflight"));
    MyBottomDialog d = share(a, R.id.tv_share_wechat);
    SendMessageToWX.Req req = sentToWeChat(a);
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertEquals("载人航天", req.message.title);
    assertEquals("《载人航天》刊登空间站、载人飞船与航天医学领域的论文。", req.message.description);
    // The qkid in the URL is the journal id 2 passed to the jump, and androidAc=journal names the
    // screen to reopen.
    assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("printDetail.html?qkid=2&isshare=1&ioscs=JournalIdexViewController###2###&androidAc=journal"));
    // The cover is scaled to a thumbnail 150 pixels wide.
    assertEquals(150, thumbWidth(req));
    // a cover the server lacks (404) falls back to the default image, as no cover does; a blank description to the standard text
    d.getShareParams().setCoverUrl("upload/qk/none.html");
    d.getShareParams().setIntroduce("");
    share(a, R.id.tv_share_moments);
    SendMessageToWX.Req moments = sentToWeChat(a);
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
    assertTrue(moments.message.description.startsWith("示例资料库"));
    // The default image differs from the real cover, so the thumbnail bytes differ.
    assertFalse(Arrays.equals(req.message.thumbData, moments.message.thumbData));
    d.getShareParams().setCoverUrl(null);
    share(a, R.id.tv_share_favorite);
    SendMessageToWX.Req favorite = sentToWeChat(a);
    assertEquals(SendMessageToWX.Req.WXSceneFavorite, favorite.scene);
    // A null cover gives the same default thumbnail as the missing cover.
    assertArrayEquals(moments.message.thumbData, favorite.message.thumbData);

    // The QQ share writes its thumbnail as a file in this cache folder, and the first file listed
    // there is decoded below.
    File dir = new File(FileUtils.getCachePath(a) + "/qqShare");
    share(a, R.id.tv_share_qq);
    assertEquals(150, BitmapFactory.decodeFile(dir.listFiles()[0].getPath()).getWidth());

    // Only the tap and the loading dialog are checked for Weibo, with no assertion on what was
    // sent.
    share(a, R.id.tv_share_weibo);
  }
}
