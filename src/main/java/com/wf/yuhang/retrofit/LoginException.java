package com.wf.yuhang.retrofit;

/**
 * A refused login; ErrorManager shows the message as a toast.
 */
public class LoginException extends Exception {

  public LoginException(String msg) {
    super(msg);
  }

  public String getMsg() {
    return getMessage();
  }
}
