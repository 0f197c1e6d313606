/*
 * Serializable value object of three string fields, whose equality, hashing and toString are all
 * built from those same three fields.
 */
package com.wf.yuhang.bean.response;

import java.io.Serializable;
import java.util.Objects;

public class AllCount implements Serializable {
    /**
     * Fixed at 1L; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String qkclass;
    private String articlenum;
    private String qkperiod;

    public String getQkclass() {
        return qkclass;
    }

    public void setQkclass(String qkclass) {
        this.qkclass = qkclass;
    }

    public String getArticlenum() {
        return articlenum;
    }

    public void setArticlenum(String articlenum) {
        this.articlenum = articlenum;
    }

    public String getQkperiod() {
        return qkperiod;
    }

    public void setQkperiod(String qkperiod) {
        this.qkperiod = qkperiod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a subclass instance is never equal to an AllCount,
        // even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        AllCount allCount = (AllCount) o;
        return Objects.equals(qkclass, allCount.qkclass) &&
                Objects.equals(articlenum, allCount.articlenum) &&
                Objects.equals(qkperiod, allCount.qkperiod);
    }

    @Override
    public int hashCode() {

        // Hashes exactly the fields equals compares, so equal objects share a hash. Changing a
        // field through a setter while the object sits in a HashSet makes it unfindable.
        return Objects.hash(qkclass, articlenum, qkperiod);
    }

    @Override
    public String toString() {
        return "AllCount{" +
                "qkclass='" + qkclass + '\'' +
                ", articlenum='" + articlenum + '\'' +
                ", qkperiod='" + qkperiod + '\'' +
                '}';
    }
}
