/*
 * Groups the data for one back-issue view in one object: a BackIssue record, two lists of
 * BackIssueYearIssue entries and an int position. Each is held by a plain getter/setter pair with
 * no checks or derived values.
 */
package com.wf.yuhang.bean;

import com.wf.yuhang.bean.response.BackIssue;
import com.wf.yuhang.bean.response.BackIssueYearIssue;

import java.util.List;

public class BackIssuePage {
    private BackIssue backIssue;
    private List<BackIssueYearIssue> backIssueYearList;
    private List<BackIssueYearIssue> backIssueIssueList;

    public BackIssue getBackIssue() {
        return backIssue;
    }

    public void setBackIssue(BackIssue backIssue) {
        this.backIssue = backIssue;
    }

    public List<BackIssueYearIssue> getBackIssueYearList() {
        return backIssueYearList;
    }

    public void setBackIssueYearList(List<BackIssueYearIssue> backIssueYearList) {
        this.backIssueYearList = backIssueYearList;
    }

    public List<BackIssueYearIssue> getBackIssueIssueList() {
        return backIssueIssueList;
    }

    public void setBackIssueIssueList(List<BackIssueYearIssue> backIssueIssueList) {
        this.backIssueIssueList = backIssueIssueList;
    }

    /**
     * Primitive int, so it reads 0 until setYearPosition is called. Nothing here bounds it against
     * the size of either list.
     */
    private int yearPosition;

    public int getYearPosition() {
        return yearPosition;
    }

    public void setYearPosition(int yearPosition) {
        this.yearPosition = yearPosition;
    }
}
