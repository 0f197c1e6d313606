// Stand-in for the Weibo SDK 4.x WebpageObject: the SDK is not served by Maven Central.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
  public String identify;
  public String title;
  public String description;
  public String actionUrl;

  public void setThumbImage(Bitmap bitmap) {
  }
}
