/*
 * A single hot search word read from a server reply.
 */
package com.wf.yuhang.bean.response;

public class HotWord {
  private String word;

  public String getWord() {
    return word;
  }
}
