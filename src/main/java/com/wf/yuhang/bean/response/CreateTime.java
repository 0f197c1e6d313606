package com.wf.yuhang.bean.response;

import java.io.Serializable;

/**
 * A date as the server sends it; only time (epoch milliseconds) is read. Serializable because
 * Journal and SpecialRecommend are written to the disk cache.
 */
public class CreateTime implements Serializable {
  private static final long serialVersionUID = 1L;
  private long time;

  public long getTime() {
    return time;
  }
}
