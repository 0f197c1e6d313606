/*
 * One call-for-papers item from a server reply. setIsLook is its only setter, so the read flag can
 * change after parsing while every other field stays as received.
 */
package com.wf.yuhang.bean.response;

/**
 * isLook is 1 while unread and 2 once read.
 */
public class CallForPaper {
  private Integer fid;
  private String title;
  private Integer isLook;
  private CreateTime createTime;
  private String content;

  public Integer getFid() {
    return fid;
  }

  public String getTitle() {
    return title;
  }

  public Integer getIsLook() {
    return isLook;
  }

  public void setIsLook(Integer isLook) {
    this.isLook = isLook;
  }

  public CreateTime getCreateTime() {
    return createTime;
  }

  public String getContent() {
    return content;
  }
}
