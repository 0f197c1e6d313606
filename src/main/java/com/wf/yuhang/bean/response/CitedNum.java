/*
 * Holds one record of citation data as plain fields with getters and setters. Nothing is computed,
 * validated or converted, so each getter returns exactly what its setter last stored, or null if
 * it was never set.
 */
package com.wf.yuhang.bean.response;

public class CitedNum {
  /**
   * ID and _ID are separate fields of different types, an Integer and a String, so getID and
   * get_ID never return each other's value.
   */
  private Integer ID;
  /**
   * F_Bynum is stored as a String rather than a number, so callers that add or compare these
   * counts must parse it themselves.
   */
  private String F_Bynum;
  private String F_Byids;
  private String F_Qkid;
  private String _ID;
  private String F_QkName;
  private String typeName;
  private String F_Iid;

  public String getF_Byids() {
    return F_Byids;
  }

  public void setF_Byids(String f_Byids) {
    F_Byids = f_Byids;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public String getF_Qkid() {
    return F_Qkid;
  }

  public void setF_Qkid(String f_Qkid) {
    F_Qkid = f_Qkid;
  }

  public String get_ID() {
    return _ID;
  }

  public void set_ID(String _ID) {
    this._ID = _ID;
  }


  public Integer getID() {
    return ID;
  }

  public void setID(Integer ID) {
    this.ID = ID;
  }

  public String getF_Iid() {
    return F_Iid;
  }

  public void setF_Iid(String f_Iid) {
    F_Iid = f_Iid;
  }

  public String getF_Bynum() {
    return F_Bynum;
  }

  public void setF_Bynum(String f_Bynum) {
    F_Bynum = f_Bynum;
  }

  public String getF_QkName() {
    return F_QkName;
  }

  public void setF_QkName(String f_QkName) {
    F_QkName = f_QkName;
  }
}
