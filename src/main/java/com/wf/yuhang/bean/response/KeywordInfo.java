/*
 * Combines a FieldInfo, an article count, a string and a list of ChartItem into one result object
 * with no behaviour of its own.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class KeywordInfo {
    private FieldInfo zstxKeyword;
    /**
     * academicList is a single String, not a collection, so turning it into separate entries is up
     * to the caller.
     */
    private String academicList;
    private Integer articleCount;
    private List<ChartItem> zzt;

    public FieldInfo getZstxKeyword() {
        return zstxKeyword;
    }

    public void setZstxKeyword(FieldInfo zstxKeyword) {
        this.zstxKeyword = zstxKeyword;
    }

    public String getAcademicList() {
        return academicList;
    }

    public void setAcademicList(String academicList) {
        this.academicList = academicList;
    }

    public Integer getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public List<ChartItem> getZzt() {
        return zzt;
    }

    public void setZzt(List<ChartItem> zzt) {
        this.zzt = zzt;
    }
}
