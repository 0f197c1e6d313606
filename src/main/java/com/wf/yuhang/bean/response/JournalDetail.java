/*
 * Pairs one Journal with four Integer counters, all kept as plain fields that are set and read
 * independently.
 */
package com.wf.yuhang.bean.response;

public class JournalDetail {
  /**
   * setQk stores the given Journal reference as is. The counters here are not derived from that
   * Journal, and nothing keeps them consistent with it.
   */
  private Journal qk;
  private Integer readNum;
  private Integer collectionNum;
  private Integer citedNum;
  private Integer browseNum;

  public Integer getCollectionNum() {
    return collectionNum;
  }

  public void setCollectionNum(Integer collectionNum) {
    this.collectionNum = collectionNum;
  }

  public Integer getReadNum() {
    return readNum;
  }

  public void setReadNum(Integer readNum) {
    this.readNum = readNum;
  }

  public Journal getQk() {
    return qk;
  }

  public void setQk(Journal qk) {
    this.qk = qk;
  }

  public Integer getCitedNum() {
    return citedNum;
  }

  public void setCitedNum(Integer citedNum) {
    this.citedNum = citedNum;
  }

  public Integer getBrowseNum() {
    return browseNum;
  }

  public void setBrowseNum(Integer browseNum) {
    this.browseNum = browseNum;
  }
}
