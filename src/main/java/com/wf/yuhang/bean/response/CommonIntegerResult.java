package com.wf.yuhang.bean.response;

/**
 * code is 0 on failure, otherwise the user id.
 */
public class CommonIntegerResult {
  private Integer code;
  private String msg;

  public Integer getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }
}
