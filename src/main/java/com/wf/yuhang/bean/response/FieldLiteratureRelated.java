/*
 * Bundles an article count with a list of Literature and four lists of strings. Every field is set
 * and read through its own accessor, with no checks.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class FieldLiteratureRelated {
    /**
     * articleCount is stored separately from qkList, so it need not equal qkList.size(); nothing
     * here links the two.
     */
    private Integer articleCount;
    private List<String> zzOrgLL;
    private List<Literature> qkList;
    private List<String> mcLL;
    private List<String> zzLL;
    private List<String> xgjgLL;

    public Integer getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public List<String> getZzOrgLL() {
        return zzOrgLL;
    }

    /**
     * The setters keep the list references they are given, so this bean and the caller share the
     * same list objects.
     */
    public void setZzOrgLL(List<String> zzOrgLL) {
        this.zzOrgLL = zzOrgLL;
    }

    public List<Literature> getQkList() {
        return qkList;
    }

    public void setQkList(List<Literature> qkList) {
        this.qkList = qkList;
    }

    public List<String> getMcLL() {
        return mcLL;
    }

    public void setMcLL(List<String> mcLL) {
        this.mcLL = mcLL;
    }

    public List<String> getZzLL() {
        return zzLL;
    }

    public void setZzLL(List<String> zzLL) {
        this.zzLL = zzLL;
    }

    public List<String> getXgjgLL() {
        return xgjgLL;
    }

    public void setXgjgLL(List<String> xgjgLL) {
        this.xgjgLL = xgjgLL;
    }
}
