/*
 * Exposes a year and its list of issues through getters only. With no setters and no constructor,
 * the fields can be filled only by reflection.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class JournalBackIssue {
    private String year;
    private List<BackIssueYearIssue> issues;

    public String getYear() {
        return year;
    }

    public List<BackIssueYearIssue> getIssues() {
        return issues;
    }
}
