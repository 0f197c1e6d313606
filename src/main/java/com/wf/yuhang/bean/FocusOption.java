package com.wf.yuhang.bean;

/**
 * A filter tag of the focus and collection lists; type is the lbType sent with the query, 0 for all.
 */
public class FocusOption {
  private int type;
  private String name;

  public FocusOption(int type, String name) {
    this.type = type;
    this.name = name;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }
}
