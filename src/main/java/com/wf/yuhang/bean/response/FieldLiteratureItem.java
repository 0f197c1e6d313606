/*
 * Holds one entry's counters and identifiers as boxed Integer fields, plus the qktitle string. It
 * has no logic, so a field that was never set reads as null rather than zero.
 */
package com.wf.yuhang.bean.response;

public class FieldLiteratureItem {
    /**
     * The four counters are separate fields with no shared total. Code that sums them must treat
     * null as missing, because unboxing a null Integer throws NullPointerException.
     */
    private Integer browseNum;
    private Integer citedNum;
    private Integer collectionNum;
    /**
     * fid, pid and qkid are kept exactly as given; nothing here checks their values or ties them
     * to one another.
     */
    private Integer fid;
    private Integer pid;
    private Integer qkid;
    private String qktitle;
    private Integer readNum;

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getCitedNum() {
        return citedNum;
    }

    public void setCitedNum(Integer citedNum) {
        this.citedNum = citedNum;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getQkid() {
        return qkid;
    }

    public void setQkid(Integer qkid) {
        this.qkid = qkid;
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
}
