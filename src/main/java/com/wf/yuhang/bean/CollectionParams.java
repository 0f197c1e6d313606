package com.wf.yuhang.bean;

/**
 * What the bottom dialog needs to focus/collect an item or undo it. type uses the same codes as
 * FocusOption; deleteId is the id of an existing focus/collection.
 */
public class CollectionParams {
  private int type;
  private int typeId;
  private int deleteId;
  private String typename;
  private String username;
  private String orgName;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public int getDeleteId() {
    return deleteId;
  }

  public void setDeleteId(int deleteId) {
    this.deleteId = deleteId;
  }

  public String getTypename() {
    return typename;
  }

  public void setTypename(String typename) {
    this.typename = typename;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
}
