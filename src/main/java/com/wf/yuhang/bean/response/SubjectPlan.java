package com.wf.yuhang.bean.response;

/**
 * Each flag is 1 when that step of the plan is done. Primitive, so a missing key reads 0.
 */
public class SubjectPlan {
  private int isExperts;
  private int isFilling;
  private int isHome;
  private int isPaper;

  public int getIsExperts() {
    return isExperts;
  }

  public int getIsFilling() {
    return isFilling;
  }

  public int getIsHome() {
    return isHome;
  }

  public int getIsPaper() {
    return isPaper;
  }
}
