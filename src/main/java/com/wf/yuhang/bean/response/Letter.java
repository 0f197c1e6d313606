/*
 * Holds a title, an author, two Integer ids, an isLook flag and a creation time as a plain bean
 * with no checks.
 */
package com.wf.yuhang.bean.response;

public class Letter {
  private String title;
  private Integer f_id;
  /**
   * isLook is an Integer here, unlike the Object-typed isLook in JournalNews, so it holds only
   * ints or null. Unboxing a null value into an int throws NullPointerException.
   */
  private Integer isLook;
  private Integer afid;
  private String author;
  private CreateTime createTime;

  public Integer getF_id() {
    return f_id;
  }

  public void setF_id(Integer f_id) {
    this.f_id = f_id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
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

  public void setCreateTime(CreateTime createTime) {
    this.createTime = createTime;
  }

  public Integer getAfid() {
    return afid;
  }

  public void setAfid(Integer afid) {
    this.afid = afid;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }
}
