/*
 * One meeting as the server returns it: id, title, two image paths, a text summary, start and end
 * dates, place, and three HTML sections. Fields are only read after parsing. The Integer and
 * CreateTime fields stay null when unset, so callers check them before unboxing or calling
 * getTime.
 */
package com.wf.yuhang.bean.response;

/**
 * process, contactus and registration are HTML; content is plain text.
 */
public class Meeting {
  private Integer fid;
  private String title;
  private String imgUrl;
  private String headImgUrl;
  private String content;
  private CreateTime beginTime;
  private CreateTime endTime;
  private String address;
  private String process;
  private String contactus;
  private String registration;

  public Integer getFid() {
    return fid;
  }

  public String getTitle() {
    return title;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getHeadImgUrl() {
    return headImgUrl;
  }

  public String getContent() {
    return content;
  }

  public CreateTime getBeginTime() {
    return beginTime;
  }

  public CreateTime getEndTime() {
    return endTime;
  }

  public String getAddress() {
    return address;
  }

  public String getProcess() {
    return process;
  }

  public String getContactus() {
    return contactus;
  }

  public String getRegistration() {
    return registration;
  }
}
