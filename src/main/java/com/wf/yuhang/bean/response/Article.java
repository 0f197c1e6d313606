/*
 * Wraps one Literature item with two boxed counters, readNum and browseNum. Both stay null until
 * set, so unboxing them into an int first throws NullPointerException.
 */
package com.wf.yuhang.bean.response;

public class Article {
    private Literature wx;
    private Integer readNum;
    private Integer browseNum;

    public Literature getWx() {
        return wx;
    }

    public void setWx(Literature wx) {
        this.wx = wx;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    @Override
    public String toString() {
        // Embeds wx through its own toString, or the text null when it is unset.
        return "HotArticle{" +
                "wx=" + wx +
                ", readNum=" + readNum +
                ", browseNum=" + browseNum +
                '}';
    }
}
