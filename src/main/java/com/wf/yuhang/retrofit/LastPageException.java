package com.wf.yuhang.retrofit;

/**
 * Ends a paged list: the footer shows "no more" and ErrorManager stays silent.
 */
public class LastPageException extends Exception {

  public LastPageException(String msg) {
    super(msg);
  }
}
