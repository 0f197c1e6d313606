// Stand-in for the Weibo SDK 4.x TextObject: the SDK is not served by Maven Central.
package com.sina.weibo.sdk.api;

public class TextObject {
  public String text;
}
