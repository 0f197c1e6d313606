/*
 * Persists one download record in a Realm database, keyed by a string id and holding a title, org
 * id, user name, file path, two page counters and two timestamps. Realm's generated proxy routes
 * field access through these getters and setters. On a managed object, the setters must run inside
 * a write transaction.
 */
package com.wf.yuhang.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class DownloadLog extends RealmObject {

    /**
     * Must be unique within the Realm: copyToRealm with an existing id throws, while
     * copyToRealmOrUpdate replaces that row.
     */
    @PrimaryKey
    private String id;

    private String title;

    private String orgId;

    private String userName;

    private String filePath;

    /**
     * Primitive ints start at 0, and nothing here keeps pageRead within pageAll.
     */
    private int pageRead;

    private int pageAll;

    private Date readTime;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPageRead() {
        return pageRead;
    }

    public void setPageRead(int pageRead) {
        this.pageRead = pageRead;
    }

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
