// Stand-in for the Weibo SDK 4.x WbShareCallback: the SDK is not served by Maven Central.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
  void onWbShareSuccess();

  void onWbShareCancel();

  void onWbShareFail();
}
