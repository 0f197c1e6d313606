/*
 * One notice from a server reply, with id, lbid, title, content, filing date and browse count;
 * every field is read-only and the boxed numbers may be null.
 */
package com.wf.yuhang.bean.response;

public class Notice {
  private Integer fid;
  private Integer lbid;
  private String title;
  private String content;
  private CreateTime fillingTime;
  private Integer browseNum;

  public Integer getFid() {
    return fid;
  }

  public Integer getLbid() {
    return lbid;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public CreateTime getFillingTime() {
    return fillingTime;
  }

  public Integer getBrowseNum() {
    return browseNum;
  }
}
