/*
 * Holds one news item's text fields, ids, counters and flags as a plain bean with getters and
 * setters and no logic. Three of its fields, hotTime, isLook and isTop, are typed Object, so they
 * accept any value and callers must check the runtime type before using one.
 */
package com.wf.yuhang.bean.response;

public class JournalNews {
  /**
   * Because hotTime is an Object, getHotTime returns whatever was set, whether a number, a string,
   * a map or null. Casting it to the wrong type throws ClassCastException.
   */
  private Object hotTime;
  private CreateTime createTime;
  private Integer readNum;
  private String qktitle;
  private Object isLook;
  private String imgUrl;
  private Object isTop;
  private Integer f_id;
  private String abstracts;
  private String newSource;
  private Integer afid;
  /**
   * isHot is an Integer while isTop is an Object, so the two flags cannot be tested the same way
   * without a type check.
   */
  private Integer isHot;
  private String content;
  /**
   * qkid and qktitle are set separately, and nothing here checks that they describe the same
   * entry.
   */
  private Integer qkid;
  private String title;
  private String keyWords;

  public String getKeyWords() {
    return keyWords;
  }

  public void setKeyWords(String keyWords) {
    this.keyWords = keyWords;
  }

  public Integer getQkid() {
    return qkid;
  }

  public void setQkid(Integer qkid) {
    this.qkid = qkid;
  }

  public String getNewSource() {
    return newSource;
  }

  public void setNewSource(String newSource) {
    this.newSource = newSource;
  }

  public String getAbstracts() {
    return abstracts;
  }

  public void setAbstracts(String abstracts) {
    this.abstracts = abstracts;
  }

  public Object getHotTime() {
    return hotTime;
  }

  public void setHotTime(Object hotTime) {
    this.hotTime = hotTime;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Object getIsLook() {
    return isLook;
  }

  public void setIsLook(Object isLook) {
    this.isLook = isLook;
  }

  public Integer getAfid() {
    return afid;
  }

  public void setAfid(Integer afid) {
    this.afid = afid;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getQktitle() {
    return qktitle;
  }

  public void setQktitle(String qktitle) {
    this.qktitle = qktitle;
  }

  public Integer getReadNum() {
    return readNum;
  }

  public void setReadNum(Integer readNum) {
    this.readNum = readNum;
  }

  public CreateTime getCreateTime() {
    return createTime;
  }

  public void setCreateTime(CreateTime createTime) {
    this.createTime = createTime;
  }

  public Object getIsTop() {
    return isTop;
  }

  public void setIsTop(Object isTop) {
    this.isTop = isTop;
  }

  public Integer getF_id() {
    return f_id;
  }

  public void setF_id(Integer f_id) {
    this.f_id = f_id;
  }

  public Integer getIsHot() {
    return isHot;
  }

  public void setIsHot(Integer isHot) {
    this.isHot = isHot;
  }
}
