package com.wf.yuhang.bean;

/**
 * Posted on EventBus; action is an ActionConstant and message, when given, a String.
 */
public class EventMsg {
  private String action;
  private Object message;

  public EventMsg(String action) {
    this.action = action;
  }

  public EventMsg(String action, Object message) {
    this.action = action;
    this.message = message;
  }

  public String getAction() {
    return action;
  }

  public Object getMessage() {
    return message;
  }
}
