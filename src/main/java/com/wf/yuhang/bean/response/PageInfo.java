package com.wf.yuhang.bean.response;

import java.util.List;

/**
 * One page of a list; Gson fills result with an ArrayList.
 */
public class PageInfo<T> {
  private boolean hasNextPage;
  private List<T> result;

  public boolean isHasNextPage() {
    return hasNextPage;
  }

  public List<T> getResult() {
    return result;
  }
}
