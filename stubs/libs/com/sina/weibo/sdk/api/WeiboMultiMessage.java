// Stand-in for the Weibo SDK 4.x WeiboMultiMessage: the SDK is not served by Maven Central.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
  public TextObject textObject;
  public ImageObject imageObject;
  public WebpageObject mediaObject;
}
