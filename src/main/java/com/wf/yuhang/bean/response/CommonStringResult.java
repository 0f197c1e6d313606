package com.wf.yuhang.bean.response;

/**
 * code is "1" on success; msg is the message to show.
 */
public class CommonStringResult {
  private String code;
  private String msg;

  public String getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }
}
