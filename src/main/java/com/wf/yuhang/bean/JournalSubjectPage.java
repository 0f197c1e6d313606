/*
 * Pairs a SubjectPlan with a JournalSubject so both travel as one object. The two references are
 * stored and returned as given, with no copying or checks.
 */
package com.wf.yuhang.bean;

import com.wf.yuhang.bean.response.JournalSubject;
import com.wf.yuhang.bean.response.SubjectPlan;

public class JournalSubjectPage {
    private SubjectPlan subjectPlan;
    private JournalSubject journalSubject;

    public JournalSubject getJournalSubject() {
        return journalSubject;
    }

    public void setJournalSubject(JournalSubject journalSubject) {
        this.journalSubject = journalSubject;
    }

    public SubjectPlan getSubjectPlan() {
        return subjectPlan;
    }

    public void setSubjectPlan(SubjectPlan subjectPlan) {
        this.subjectPlan = subjectPlan;
    }
}
