/*
 * Holds one BackIssueYearIssue, a list of strings named colum and a list of Literature lists. All
 * three start null and are stored and returned by reference.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class BackIssueDetail {
    private BackIssueYearIssue introduce;
    private List<String> colum;
    /**
     * Two levels deep, so callers need to null-check both the outer list and each inner list
     * before iterating.
     */
    private List<List<Literature>> resultList;

    public BackIssueYearIssue getIntroduce() {
        return introduce;
    }

    public void setIntroduce(BackIssueYearIssue introduce) {
        this.introduce = introduce;
    }

    public List<List<Literature>> getResultList() {
        return resultList;
    }

    public void setResultList(List<List<Literature>> resultList) {
        this.resultList = resultList;
    }

    public List<String> getColum() {
        return colum;
    }

    public void setColum(List<String> colum) {
        this.colum = colum;
    }
}
