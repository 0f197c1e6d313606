package com.wf.yuhang.utils;

public class UrlUtils {

  /**
   * The raw (undecoded) value of a query parameter, or null when absent. '#' is no fragment
   * delimiter here: share links carry "###id###" before "&androidAc=".
   */
  public static String getUrlParam(String url, String name) {
    for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
      int eq = pair.indexOf('=');
      if (eq >= 0 && pair.substring(0, eq).equals(name)) {
        return pair.substring(eq + 1);
      }
    }
    return null;
  }
}
