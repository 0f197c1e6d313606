// Stand-in for the Weibo SDK 4.x ImageObject: the SDK is not served by Maven Central.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
  public void setImageObject(Bitmap bitmap) {
  }
}
