/*
 * Holds one record that links a userid to an lbid, along with its type, name, authorOrg, fid and
 * creation time. It is a plain bean that only stores and returns its fields.
 */
package com.wf.yuhang.bean.response;

public class FocusResult {
    private String authorOrg;
    /**
     * setCreateTime keeps the caller's CreateTime object, so mutating that object later also
     * changes this record.
     */
    private CreateTime createTime;
    private Integer fid;
    private String lbName;
    /**
     * lbType is an Integer with no range check, so any value, including null, is accepted and
     * returned unchanged.
     */
    private Integer lbType;
    private Integer lbid;
    private Integer userid;

    public String getAuthorOrg() {
        return authorOrg;
    }

    public void setAuthorOrg(String authorOrg) {
        this.authorOrg = authorOrg;
    }

    public CreateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTime createTime) {
        this.createTime = createTime;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getLbName() {
        return lbName;
    }

    public void setLbName(String lbName) {
        this.lbName = lbName;
    }

    public Integer getLbType() {
        return lbType;
    }

    public void setLbType(Integer lbType) {
        this.lbType = lbType;
    }

    public Integer getLbid() {
        return lbid;
    }

    public void setLbid(Integer lbid) {
        this.lbid = lbid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
