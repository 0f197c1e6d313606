package com.wf.yuhang.bean;

/**
 * What the bottom dialog hands to ShareUtils. coverUrl is relative; errorCoverId is the drawable
 * shown when there is no cover.
 */
public class ShareParams {
  private String url;
  private String title;
  private String coverUrl;
  private String introduce;
  private int errorCoverId;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getIntroduce() {
    return introduce;
  }

  public void setIntroduce(String introduce) {
    this.introduce = introduce;
  }

  public int getErrorCoverId() {
    return errorCoverId;
  }

  public void setErrorCoverId(int errorCoverId) {
    this.errorCoverId = errorCoverId;
  }
}
