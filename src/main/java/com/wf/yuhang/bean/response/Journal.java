/*
 * Describes one journal record: dozens of descriptive string fields, three CreateTime timestamps,
 * and a few Integer flags and ids. Each accessor pair just stores and returns its field. Identity
 * is narrower than the data, because equals and hashCode look only at fid, qkImgUrl and qkName.
 * Two records that differ elsewhere therefore still count as equal in sets and maps. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.wf.yuhang.bean.response;

import java.io.Serializable;
import java.util.Objects;

public class Journal implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized forms readable after compatible class
     * changes. Incompatible changes to the fields can still make deserialization fail.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private String authorEntrance;
    private String chiefeditorEntrance;
    /**
     * Java serialization writes createTime, submitTime and topTime along with the other fields.
     * Serializing a Journal therefore succeeds only if the CreateTime objects held there are
     * serializable or null.
     */
    private CreateTime createTime;
    private String cycle;
    private String directorUnit;
    private String displayMoudle;
    private String editor;
    private String editorEntrance;
    private String email;
    private String emailed;
    private String expertEntrance;
    private String fax;
    /**
     * fid is one of the three fields that equals and hashCode compare. Changing it while the
     * object is in a HashSet or used as a HashMap key leaves it filed under its old hash, so
     * lookups then miss it.
     */
    private Integer fid;
    private String firstLetter;
    private String homepage;
    private String hostUnit;

    /**
     * impact is kept as a String, so ordering by it compares text unless the caller parses it
     * first; for example, "10" sorts before "9" as text.
     */
    private String impact;
    private String included;
    private String introduce;
    /**
     * isGood and isTop are Integer rather than boolean, so they can be null or any int value; no
     * range is enforced.
     */
    private Integer isGood;
    private Integer isTop;
    private String issn;
    private String language;
    private String manageUser;
    private String phone;
    private String pricing;
    private String printingUnit;
    private String pubAdd;
    private String publicImgUrl;
    private String publishedUnit;
    private String qkEnName;
    /**
     * qkImgUrl and qkName also take part in equality, so, like fid, they must not change while the
     * object is used as a hash key.
     */
    private String qkImgUrl;
    private String qkName;
    private String serialNum;
    /**
     * submitTime and topTime share the CreateTime type with createTime. The setters keep the
     * caller's object, so mutating it later changes this journal too.
     */
    private CreateTime submitTime;
    private String tgzn;
    private String tonal;
    private CreateTime topTime;
    private String undertakeUnit;
    private String zipcode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthorEntrance() {
        return authorEntrance;
    }

    public void setAuthorEntrance(String authorEntrance) {
        this.authorEntrance = authorEntrance;
    }

    public String getChiefeditorEntrance() {
        return chiefeditorEntrance;
    }

    public void setChiefeditorEntrance(String chiefeditorEntrance) {
        this.chiefeditorEntrance = chiefeditorEntrance;
    }

    public CreateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTime createTime) {
        this.createTime = createTime;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDirectorUnit() {
        return directorUnit;
    }

    public void setDirectorUnit(String directorUnit) {
        this.directorUnit = directorUnit;
    }

    public String getDisplayMoudle() {
        return displayMoudle;
    }

    public void setDisplayMoudle(String displayMoudle) {
        this.displayMoudle = displayMoudle;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditorEntrance() {
        return editorEntrance;
    }

    public void setEditorEntrance(String editorEntrance) {
        this.editorEntrance = editorEntrance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailed() {
        return emailed;
    }

    public void setEmailed(String emailed) {
        this.emailed = emailed;
    }

    public String getExpertEntrance() {
        return expertEntrance;
    }

    public void setExpertEntrance(String expertEntrance) {
        this.expertEntrance = expertEntrance;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getHostUnit() {
        return hostUnit;
    }

    public void setHostUnit(String hostUnit) {
        this.hostUnit = hostUnit;
    }

    public String getImpact() {
        return impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }

    public String getIncluded() {
        return included;
    }

    public void setIncluded(String included) {
        this.included = included;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Integer getIsGood() {
        return isGood;
    }

    public void setIsGood(Integer isGood) {
        this.isGood = isGood;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public String getIssn() {
        return issn;
    }

    public void setIssn(String issn) {
        this.issn = issn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getManageUser() {
        return manageUser;
    }

    public void setManageUser(String manageUser) {
        this.manageUser = manageUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getPrintingUnit() {
        return printingUnit;
    }

    public void setPrintingUnit(String printingUnit) {
        this.printingUnit = printingUnit;
    }

    public String getPubAdd() {
        return pubAdd;
    }

    public void setPubAdd(String pubAdd) {
        this.pubAdd = pubAdd;
    }

    public String getPublicImgUrl() {
        return publicImgUrl;
    }

    public void setPublicImgUrl(String publicImgUrl) {
        this.publicImgUrl = publicImgUrl;
    }

    public String getPublishedUnit() {
        return publishedUnit;
    }

    public void setPublishedUnit(String publishedUnit) {
        this.publishedUnit = publishedUnit;
    }

    public String getQkEnName() {
        return qkEnName;
    }

    public void setQkEnName(String qkEnName) {
        this.qkEnName = qkEnName;
    }

    public String getQkImgUrl() {
        return qkImgUrl;
    }

    public void setQkImgUrl(String qkImgUrl) {
        this.qkImgUrl = qkImgUrl;
    }

    public String getQkName() {
        return qkName;
    }

    public void setQkName(String qkName) {
        this.qkName = qkName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public CreateTime getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(CreateTime submitTime) {
        this.submitTime = submitTime;
    }

    public String getTgzn() {
        return tgzn;
    }

    public void setTgzn(String tgzn) {
        this.tgzn = tgzn;
    }

    public String getTonal() {
        return tonal;
    }

    public void setTonal(String tonal) {
        this.tonal = tonal;
    }

    public CreateTime getTopTime() {
        return topTime;
    }

    public void setTopTime(CreateTime topTime) {
        this.topTime = topTime;
    }

    public String getUndertakeUnit() {
        return undertakeUnit;
    }

    public void setUndertakeUnit(String undertakeUnit) {
        this.undertakeUnit = undertakeUnit;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Compares classes with getClass rather than instanceof, so an instance of a subclass never
     * equals a plain Journal, even with the same three values. Objects.equals treats two nulls as
     * equal, so two journals whose fid, qkImgUrl and qkName are all null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Journal journal = (Journal) o;
        // For example, two records with fid 5, the same image URL and the same name are equal even
        // if their issn, address and every other field differ.
        return Objects.equals(fid, journal.fid) && Objects.equals(qkImgUrl, journal.qkImgUrl) && Objects.equals(qkName, journal.qkName);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the rule that equal journals
     * have equal hash codes; Objects.hash accepts null members.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fid, qkImgUrl, qkName);
    }
}
