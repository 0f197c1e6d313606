/*
 * Carries one record's view statistics and descriptive fields as a plain bean. Each setter stores
 * its argument unchanged and the matching getter returns it, with null for anything never set.
 */
package com.wf.yuhang.bean.response;

public class FieldInfo {
    /**
     * browseIds and browseNum are set independently, so nothing here keeps the count in step with
     * the id string. The same holds for readIds and readNum.
     */
    private String browseIds;
    private Integer browseNum;
    private String citeds;
    /**
     * The setter keeps the caller's CreateTime reference rather than a copy, so later changes to
     * that object show through getCreateTime.
     */
    private CreateTime createTime;
    private Integer fid;
    private String name;
    private String readIds;
    private Integer readNum;

    public String getBrowseIds() {
        return browseIds;
    }

    public void setBrowseIds(String browseIds) {
        this.browseIds = browseIds;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public String getCiteds() {
        return citeds;
    }

    public void setCiteds(String citeds) {
        this.citeds = citeds;
    }

    public CreateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTime createTime) {
        this.createTime = createTime;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReadIds() {
        return readIds;
    }

    public void setReadIds(String readIds) {
        this.readIds = readIds;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }
}
