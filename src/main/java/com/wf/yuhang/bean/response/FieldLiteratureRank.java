/*
 * Groups a Literature value, three Integer counters and a list of FieldLiteratureItem entries into
 * one ranking result, with plain accessors and no checks.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class FieldLiteratureRank {
    private Literature wx;
    private Integer readNum;
    private Integer browseNum;
    private Integer intoNum;
    /**
     * setQkList keeps the caller's list object rather than copying it, so edits made to that list
     * after the call change what getQkList returns; a null argument is stored as is.
     */
    private List<FieldLiteratureItem> qkList;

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

    public List<FieldLiteratureItem> getQkList() {
        return qkList;
    }

    public void setQkList(List<FieldLiteratureItem> qkList) {
        this.qkList = qkList;
    }
}
