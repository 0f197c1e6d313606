/*
 * Holds one reference entry as text fields plus an Integer ID, each set and read through a plain
 * getter and setter pair with no validation. Unlike Literature, it neither implements Serializable
 * nor overrides equals and hashCode, so two instances with identical field values are still
 * compared by reference and are unequal.
 */
package com.wf.yuhang.bean.response;

public class References {
    private String  F_Author;
    private String  F_AllinfoStr;
    private String  F_Pid;
    private String  F_Citebiblioid;
    private String  typeName;
    /**
     * Text identifier kept apart from the Integer ID below; the two are never synchronised, so
     * setting one leaves the other unchanged.
     */
    private String  _ID;
    /**
     * Boxed and nullable, so check for null before reading it into an int.
     */
    private Integer ID;
    private String  F_Iid;
    /**
     * Plain text, not parsed as a date.
     */
    private String  F_CreateTime;
    private String  F_Title;

    public String getF_Author() {

        return F_Author;
    }

    public void setF_Author(String f_Author) {

        this.F_Author = f_Author;
    }

    public String getF_AllinfoStr() {

        return F_AllinfoStr;
    }

    public void setF_AllinfoStr(String f_AllinfoStr) {

        this.F_AllinfoStr = f_AllinfoStr;
    }

    public String getF_Pid() {

        return F_Pid;
    }

    public void setF_Pid(String f_Pid) {

        this.F_Pid = f_Pid;
    }

    public String getF_Citebiblioid() {

        return F_Citebiblioid;
    }

    public void setF_Citebiblioid(String f_Citebiblioid) {

        this.F_Citebiblioid = f_Citebiblioid;
    }

    public String getTypeName() {

        return typeName;
    }

    public void setTypeName(String typeName) {

        this.typeName = typeName;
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

    public void setID(Integer iD) {

        this.ID = iD;
    }

    public String getF_Iid() {

        return F_Iid;
    }

    public void setF_Iid(String f_Iid) {

        this.F_Iid = f_Iid;
    }

    public String getF_CreateTime() {

        return F_CreateTime;
    }

    public void setF_CreateTime(String f_CreateTime) {

        this.F_CreateTime = f_CreateTime;
    }

    public String getF_Title() {

        return F_Title;
    }

    public void setF_Title(String f_Title) {

        this.F_Title = f_Title;
    }
}
