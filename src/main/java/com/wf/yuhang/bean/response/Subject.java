/*
 * One subject list entry, read-only after parsing; unlike JournalSubject, its id is read through
 * getF_id.
 */
package com.wf.yuhang.bean.response;

public class Subject {
  private Integer f_id;
  private String title;
  private String imgUrl;
  private CreateTime createTime;

  public Integer getF_id() {
    return f_id;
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
