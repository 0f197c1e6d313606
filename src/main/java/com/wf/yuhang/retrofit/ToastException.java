package com.wf.yuhang.retrofit;

/**
 * An error whose message ErrorManager shows as a toast.
 */
public class ToastException extends Exception {

  public ToastException(String msg) {
    super(msg);
  }

  public String getMsg() {
    return getMessage();
  }
}
