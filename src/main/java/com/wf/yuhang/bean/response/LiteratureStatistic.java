/*
 * Carries a set of Integer counters and ids plus one text field for a single item, read and
 * written only through plain accessors with no arithmetic or checks. It does not implement
 * Serializable and does not override equals, so two instances compare by reference.
 */
package com.wf.yuhang.bean.response;

public class LiteratureStatistic {
    /**
     * Every counter here is a boxed Integer that starts as null; reading it into an int without a
     * null check throws NullPointerException.
     */
    private Integer browseNum;
    private Integer citedNum;
    private Integer collectionNum;
    private Integer fid;
    private Integer pid;
    private Integer qkid;
    private String  qktitle;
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
