/*
 * One journal subject entry from a server reply: its id, title, image path and creation date, all
 * read-only after parsing.
 */
package com.wf.yuhang.bean.response;

public class JournalSubject {
  private Integer fid;
  private String title;
  private String imgUrl;
  private CreateTime createTime;

  public Integer getFid() {
    return fid;
  }

  public String getTitle() {
    return title;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public CreateTime getCreateTime() {
    return createTime;
  }
}
