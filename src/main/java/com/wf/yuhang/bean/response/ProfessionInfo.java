/*
 * Holds a FieldInfo, an Integer count, a String and a List of ChartItem, here named
 * zstxGldiscipline and disciplineList, with plain assignment in every setter.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class ProfessionInfo {
    private FieldInfo       zstxGldiscipline;
    private Integer         articleCount;
    /**
     * Held as a single String, not a list, so any splitting into separate entries is left to
     * whoever reads it.
     */
    private String          disciplineList;
    private List<ChartItem> zzt;

    public FieldInfo getZstxGldiscipline() {

        return zstxGldiscipline;
    }

    public void setZstxGldiscipline(FieldInfo zstxGldiscipline) {

        this.zstxGldiscipline = zstxGldiscipline;
    }

    public Integer getArticleCount() {

        return articleCount;
    }

    public void setArticleCount(Integer articleCount) {

        this.articleCount = articleCount;
    }

    public String getDisciplineList() {

        return disciplineList;
    }

    public void setDisciplineList(String disciplineList) {

        this.disciplineList = disciplineList;
    }

    public List<ChartItem> getZzt() {

        return zzt;
    }

    public void setZzt(List<ChartItem> zzt) {

        this.zzt = zzt;
    }
}
