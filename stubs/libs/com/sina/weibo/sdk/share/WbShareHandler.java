// Stand-in for the Weibo SDK 4.x WbShareHandler: the SDK is not served by Maven Central, and no
// Weibo app is installed. shareMessage() returns to the activity at once as a cancelled share:
// its onActivityResult gets the result, which doResultIntent() reports to the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {

  private static final String ERR_CODE = "_weibo_resp_errcode";
  private static final int ERR_CANCEL = 1;
  private final Activity activity;

  public WbShareHandler(Activity activity) {
    this.activity = activity;
  }

  public boolean registerApp() {
    return true;
  }

  public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    final Intent data = new Intent().putExtra(ERR_CODE, ERR_CANCEL);
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 765, Activity.RESULT_CANCELED, data);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  public void doResultIntent(Intent data, WbShareCallback callback) {
    if (data != null && callback != null && data.getIntExtra(ERR_CODE, -1) == ERR_CANCEL) {
      callback.onWbShareCancel();
    }
  }
}
