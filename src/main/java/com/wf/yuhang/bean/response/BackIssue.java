/*
 * Plain holder for 41 properties, each a private field behind a direct getter and setter with no
 * validation, conversion or derived value. Thirty-five are Strings, three (createTime, submitTime,
 * topTime) use the CreateTime type, and three (fid, isGood, isTop) are boxed Integers. Every field
 * starts null, so a value never set reads back as null, and each setter overwrites with exactly
 * what it receives.
 */
package com.wf.yuhang.bean.response;

public class BackIssue {
    private String address;

    private String authorEntrance;

    private String chiefeditorEntrance;

    /**
     * Typed as CreateTime rather than String, as are submitTime and topTime, so callers read these
     * through that class instead of parsing text. It is null until set.
     */
    private CreateTime createTime;

    private String cycle;

    private String directorUnit;

    private String displayMoudle;

    private String editor;

    private String editorEntrance;

    /**
     * Stored unvalidated: any string is accepted, including one without an @.
     */
    private String email;

    private String emailed;

    private String expertEntrance;

    private String fax;

    /**
     * Boxed Integer, null when unset. In that case, unboxing it, as in int id = getFid(), throws
     * NullPointerException.
     */
    private Integer fid;

    /**
     * A full String, not a char, and nothing limits its length to one or forces a case.
     */
    private String firstLetter;

    private String homepage;

    private String hostUnit;

    /**
     * Kept as text, so a caller needing a number must parse it. Double.parseDouble throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String impact;

    private String included;

    private String introduce;

    /**
     * Integer rather than boolean, so it can be null or any int, and nothing here limits it to
     * particular values. Compare it with equals after a null check, since == compares Integer
     * objects by reference.
     */
    private Integer isGood;

    private Integer isTop;

    /**
     * Stored as given; no format or check-digit validation happens here.
     */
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

    private String qkImgUrl;

    private String qkName;

    /**
     * Held as a String, so leading zeros are kept, and ordering with compareTo is by text, placing
     * "10" before "9".
     */
    private String serialNum;

    private CreateTime submitTime;

    private String tgzn;

    private String tonal;

    /**
     * Set independently of isTop; nothing in this class keeps the two consistent.
     */
    private CreateTime topTime;

    private String undertakeUnit;

    /**
     * A String rather than a number, so leading zeros survive.
     */
    private String zipcode;

    /**
     * Like every getter here, returns the field itself with no default substitution, so an unset
     * value comes back null rather than empty.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Like every setter here, accepts null or empty strings and stores them without trimming or
     * checks.
     */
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

    /**
     * Returns the stored CreateTime reference, not a copy. Changes made through it, if that class
     * permits them, alter this object too.
     */
    public CreateTime getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's reference, so one CreateTime object can end up shared between records if
     * passed to several.
     */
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

    /**
     * Returns the stored text as is; nothing here checks that it forms a valid URL.
     */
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
}
