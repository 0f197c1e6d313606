/*
 * One news item from a server reply, read-only after parsing. Its id and reading count are boxed
 * Integers, so they are null rather than zero when never set, and a caller that unboxes them must
 * check for null first.
 */
package com.wf.yuhang.bean.response;

/**
 * Like JournalNews, but the id key is fid.
 */
public class News {
  private Integer fid;
  private String title;
  private String imgUrl;
  private String abstracts;
  private CreateTime createTime;
  private String newSource;
  private String keyWords;
  private Integer readNum;
  private String content;

  public Integer getFid() {
    return fid;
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

  public String getNewSource() {
    return newSource;
  }

  public String getKeyWords() {
    return keyWords;
  }

  public Integer getReadNum() {
    return readNum;
  }

  public String getContent() {
    return content;
  }
}
