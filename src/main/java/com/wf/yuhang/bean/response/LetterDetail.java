/*
 * The title, creation date and content of one letter, filled from a server reply and then only
 * read.
 */
package com.wf.yuhang.bean.response;

public class LetterDetail {
  private String title;
  private CreateTime createTime;
  private String content;

  public String getTitle() {
    return title;
  }

  public CreateTime getCreateTime() {
    return createTime;
  }

  public String getContent() {
    return content;
  }
}
