/*
 * Wraps a single Integer value sc, which stays null until setSc is called.
 */
package com.wf.yuhang.bean.response;

public class CollectedNum {
    private Integer sc;

    public Integer getSc() {
        return sc;
    }

    public void setSc(Integer sc) {
        this.sc = sc;
    }
}
