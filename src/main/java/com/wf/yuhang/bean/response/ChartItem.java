/*
 * Holds three strings: namezzt, countzzt and maxcount. The two count-like values are text, so any
 * numeric use requires parsing each, and nothing here checks countzzt against maxcount.
 */
package com.wf.yuhang.bean.response;

public class ChartItem {
    private String namezzt;
    private String countzzt;
    private String maxcount;

    public String getCountzzt() {
        return countzzt;
    }

    public void setCountzzt(String countzzt) {
        this.countzzt = countzzt;
    }

    public String getMaxcount() {
        return maxcount;
    }

    public void setMaxcount(String maxcount) {
        this.maxcount = maxcount;
    }

    public String getNamezzt() {
        return namezzt;
    }

    public void setNamezzt(String namezzt) {
        this.namezzt = namezzt;
    }
}
