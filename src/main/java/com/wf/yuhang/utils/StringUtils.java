/*
 * Checks each char with Character.isWhitespace; isNotBlank simply negates isBlank.
 */
package com.wf.yuhang.utils;

public class StringUtils {

  /**
   * True for null, empty or whitespace only.
   */
  public static boolean isBlank(CharSequence cs) {
    if (cs != null) {
      for (int i = 0; i < cs.length(); i++) {
        if (!Character.isWhitespace(cs.charAt(i))) {
          return false;
        }
      }
    }
    return true;
  }

  public static boolean isNotBlank(CharSequence cs) {
    return !isBlank(cs);
  }
}
