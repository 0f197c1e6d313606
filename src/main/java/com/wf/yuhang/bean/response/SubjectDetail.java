/*
 * The detail of one subject, carrying qkid and qkName alongside its title, image path, abstract
 * and creation date; every field is set only by parsing.
 */
package com.wf.yuhang.bean.response;

public class SubjectDetail {
  private Integer qkid;
  private String qkName;
  private String title;
  private String imgUrl;
  private String abstracts;
  private CreateTime createTime;

  public Integer getQkid() {
    return qkid;
  }

  public String getQkName() {
    return qkName;
  }

  public String getTitle() {
    return title;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getAbstracts() {
    return abstracts;
  }

  public CreateTime getCreateTime() {
    return createTime;
  }
}
