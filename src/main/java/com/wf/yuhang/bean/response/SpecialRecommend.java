/*
 * Holds one recommendation entry with its id, title, type, timing values and a pin flag, all
 * mutable through plain accessors. Equality and hashing use only recId, recTitle and recType,
 * while toString prints every field. The class is Serializable with a fixed version number, so its
 * CreateTime fields, when non-null, must also be serializable for writing an instance to succeed.
 */
package com.wf.yuhang.bean.response;

import java.io.Serializable;
import java.util.Objects;

public class SpecialRecommend implements Serializable {
    private static final long serialVersionUID = 1L;
    private CreateTime createTime;//创建时间
    private Integer fid;
    private Integer isTop;//是否置顶
    private String qkName;//期刊名称
    private Integer      recId;
    private String       recTime;
    private String       recTitle;
    private Integer      recType;
    /**
     * Uses the same CreateTime type as createTime, so toString renders both through CreateTime's
     * own toString.
     */
    private CreateTime   topTime;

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

    public Integer getIsTop() {

        return isTop;
    }

    public void setIsTop(Integer isTop) {

        this.isTop = isTop;
    }

    public String getQkName() {

        return qkName;
    }

    public void setQkName(String qkName) {

        this.qkName = qkName;
    }

    public Integer getRecId() {

        return recId;
    }

    public void setRecId(Integer recId) {

        this.recId = recId;
    }

    public String getRecTime() {

        return recTime;
    }

    public void setRecTime(String recTime) {

        this.recTime = recTime;
    }

    public String getRecTitle() {

        return recTitle;
    }

    public void setRecTitle(String recTitle) {

        this.recTitle = recTitle;
    }

    public Integer getRecType() {

        return recType;
    }

    public void setRecType(Integer recType) {

        this.recType = recType;
    }

    public CreateTime getTopTime() {

        return topTime;
    }

    public void setTopTime(CreateTime topTime) {

        this.topTime = topTime;
    }

    /**
     * Two entries with recId 4, recTitle "News" and recType 1 are equal even when their fid,
     * isTop, qkName, createTime, topTime and recTime all differ; the exact-class check below also
     * keeps subclasses from matching.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SpecialRecommend that = (SpecialRecommend) o;

        return Objects.equals(recId, that.recId)
                && Objects.equals(recTitle, that.recTitle)
                && Objects.equals(recType, that.recType);
    }

    /**
     * The three fields that equals compares feed the hash, so mutating any of them while the entry
     * is a map key or set member can make it unreachable by lookup.
     */
    @Override
    public int hashCode() {

        return Objects.hash(recId, recTitle, recType);
    }

    @Override
    public String toString() {

        // String fields are wrapped in single quotes and the rest are not, so a null qkName prints
        // as qkName='null' while a null fid prints as fid=null.
        return "SpecialRecommend{" +
                "createTime=" + createTime +
                ", fid=" + fid +
                ", isTop=" + isTop +
                ", qkName='" + qkName + '\'' +
                ", recId=" + recId +
                ", recTime='" + recTime + '\'' +
                ", recTitle='" + recTitle + '\'' +
                ", recType=" + recType +
                ", topTime=" + topTime +
                '}';
    }
}
