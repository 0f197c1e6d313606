/*
 * Pairs a SubjectPlan with a Subject in one holder. Both references start null and are stored and
 * returned exactly as set, without copying.
 */
package com.wf.yuhang.bean;

import com.wf.yuhang.bean.response.Subject;
import com.wf.yuhang.bean.response.SubjectPlan;

public class SubjectPage {
    private SubjectPlan subjectPlan;
    private Subject subject;

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public SubjectPlan getSubjectPlan() {
        return subjectPlan;
    }

    public void setSubjectPlan(SubjectPlan subjectPlan) {
        this.subjectPlan = subjectPlan;
    }
}
