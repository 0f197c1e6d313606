package com.wf.yuhang.constant;

/**
 * Actions of the EventMsg posted on EventBus.
 */
public class ActionConstant {
  public static final String LOGIN = "login";
  public static final String LOGOUT = "logout";
}
