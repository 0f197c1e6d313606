/*
 * Has the same wx and counter fields as FieldLiteratureRank, but holds qkList as one String
 * instead of a list of FieldLiteratureItem.
 */
package com.wf.yuhang.bean.response;

public class FieldLiteratureRankOfCited {
    private Literature wx;
    private Integer readNum;
    private Integer browseNum;
    private Integer intoNum;
    /**
     * Because this qkList is a String, any splitting into separate entries has to happen outside
     * this class.
     */
    private String qkList;

    public Literature getWx() {
        return wx;
    }

    public void setWx(Literature wx) {
        this.wx = wx;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getIntoNum() {
        return intoNum;
    }

    public void setIntoNum(Integer intoNum) {
        this.intoNum = intoNum;
    }

    public String getQkList() {
        return qkList;
    }

    public void setQkList(String qkList) {
        this.qkList = qkList;
    }
}
