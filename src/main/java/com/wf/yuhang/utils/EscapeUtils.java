/*
 * Converts strings to and from percent escapes. escape keeps ASCII letters, digits and @*_+-./ as
 * they are; unescape turns any valid %XX or %uXXXX back into one char.
 */
package com.wf.yuhang.utils;

/**
 * JavaScript escape/unescape (%XX below 256, %uXXXX above), as the web share pages read them.
 */
public class EscapeUtils {

  public static String escape(String s) {
    StringBuilder sb = new StringBuilder(s.length() * 3);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0)) {
        sb.append(c);
      } else if (c < 256) {
        // Example: '\n' (10) is below 16 and becomes "%0A", and 'é' (233) becomes "%E9".
        sb.append(c < 16 ? "%0" : "%").append(Integer.toHexString(c).toUpperCase());
      } else {
        // A char from 256 up gets four hex digits, for example U+4E2D gives "%u4E2D". A surrogate
        // pair is escaped one half at a time.
        sb.append("%u").append(String.format("%04X", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Leaves text that is no escape sequence unchanged.
   */
  public static String unescape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      // Example: in "%u12" the four digits run past the end, so hex returns -1 and the '%' is
      // copied as plain text.
      boolean u = c == '%' && i + 1 < s.length() && s.charAt(i + 1) == 'u';
      int code = c == '%' ? hex(s, u ? i + 2 : i + 1, u ? 4 : 2) : -1;
      if (code >= 0) {
        sb.append((char) code);
        i += u ? 6 : 3;
      } else {
        sb.append(c);
        i++;
      }
    }
    return sb.toString();
  }

  private static int hex(String s, int start, int n) {
    if (start + n > s.length()) {
      return -1;
    }
    int code = 0;
    for (int i = start; i < start + n; i++) {
      int d = Character.digit(s.charAt(i), 16);
      if (d < 0) {
        return -1;
      }
      code = code * 16 + d;
    }
    return code;
  }
}
