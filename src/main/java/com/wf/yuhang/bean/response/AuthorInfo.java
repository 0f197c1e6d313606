/*
 * Holds four strings, three lists of strings and a list of Literature entries. Each is exposed by
 * a plain getter/setter pair with no validation.
 */
package com.wf.yuhang.bean.response;

import java.util.List;

public class AuthorInfo {
    private String userimage;
    private String gzjl;
    private String jyjl;
    private String yjfx;
    /**
     * The list fields start null rather than empty, so callers must null-check before iterating.
     */
    private List<String> mcLL;
    private List<String> spaceLL;
    private List<String> discLL;
    private List<Literature> article;

    public String getJyjl() {
        return jyjl;
    }

    public void setJyjl(String jyjl) {
        this.jyjl = jyjl;
    }

    public String getGzjl() {
        return gzjl;
    }

    public void setGzjl(String gzjl) {
        this.gzjl = gzjl;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getYjfx() {
        return yjfx;
    }

    public void setYjfx(String yjfx) {
        this.yjfx = yjfx;
    }

    public List<String> getMcLL() {
        return mcLL;
    }

    public void setMcLL(List<String> mcLL) {
        this.mcLL = mcLL;
    }

    public List<String> getSpaceLL() {
        return spaceLL;
    }

    public void setSpaceLL(List<String> spaceLL) {
        this.spaceLL = spaceLL;
    }

    public List<String> getDiscLL() {
        return discLL;
    }

    public void setDiscLL(List<String> discLL) {
        this.discLL = discLL;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * through this object too.
     */
    public List<Literature> getArticle() {
        return article;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setArticle(List<Literature> article) {
        this.article = article;
    }

}
