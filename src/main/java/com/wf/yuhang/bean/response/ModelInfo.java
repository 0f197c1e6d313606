/*
 * Groups a FieldInfo, a text field, an Integer count and a List of ChartItem into one response
 * object, storing and returning each as the same reference.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class ModelInfo {
    private FieldInfo       zstxGlmodel;
    private String          modelList;
    private Integer         articleCount;
    /**
     * The setter keeps the caller's list itself, so later changes through either reference show up
     * in both.
     */
    private List<ChartItem> zzt;

    public FieldInfo getZstxGlmodel() {

        return zstxGlmodel;
    }

    public void setZstxGlmodel(FieldInfo zstxGlmodel) {

        this.zstxGlmodel = zstxGlmodel;
    }

    public String getModelList() {

        return modelList;
    }

    public void setModelList(String modelList) {

        this.modelList = modelList;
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
