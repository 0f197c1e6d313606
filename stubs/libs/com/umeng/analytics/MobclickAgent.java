// Stand-in for Umeng's MobclickAgent: the analytics SDK is not served by Maven Central; it records nothing.
package com.umeng.analytics;

public class MobclickAgent {

  public static void onPageStart(String viewName) {
  }

  public static void onPageEnd(String viewName) {
  }
}
