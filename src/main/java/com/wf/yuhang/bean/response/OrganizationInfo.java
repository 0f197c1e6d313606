/*
 * Follows the same shape as ModelInfo, but its FieldInfo sits under zstxOrganization and its text
 * under institutionList; values are assigned and returned without copying or checking.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class OrganizationInfo {
    private String          institutionList;
    /**
     * Null until set; unboxing it to int before a value is assigned throws NullPointerException.
     */
    private Integer         articleCount;
    private FieldInfo       zstxOrganization;
    private List<ChartItem> zzt;

    public String getInstitutionList() {

        return institutionList;
    }

    public void setInstitutionList(String institutionList) {

        this.institutionList = institutionList;
    }

    public Integer getArticleCount() {

        return articleCount;
    }

    public void setArticleCount(Integer articleCount) {

        this.articleCount = articleCount;
    }

    public FieldInfo getZstxOrganization() {

        return zstxOrganization;
    }

    public void setZstxOrganization(FieldInfo zstxOrganization) {

        this.zstxOrganization = zstxOrganization;
    }

    public List<ChartItem> getZzt() {

        return zzt;
    }

    public void setZzt(List<ChartItem> zzt) {

        this.zzt = zzt;
    }
}
