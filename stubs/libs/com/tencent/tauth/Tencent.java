// Stand-in for the QQ SDK's Tencent: the SDK is not served by Maven Central, and no QQ app is
// installed, so every share ends on the main looper with onError "QQ not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

  private Tencent() {
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent();
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    notInstalled(listener);
  }

  public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    notInstalled(listener);
  }

  /** No QQ activity ever returns a result here. */
  public static boolean handleResultData(Intent data, IUiListener listener) {
    return false;
  }

  private static void notInstalled(final IUiListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ not installed", null)));
  }
}
