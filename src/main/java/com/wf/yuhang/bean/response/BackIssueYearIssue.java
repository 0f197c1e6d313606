/*
 * Plain holder for 33 properties, each a private field with a direct getter and setter that
 * neither validates nor converts. All but fid are Strings, including charCount, pubdate, maxPageNO
 * and year, so any typed use needs parsing by the caller. Fields start null, and each setter
 * overwrites with whatever it is given, null included.
 */
package com.wf.yuhang.bean.response;

public class BackIssueYearIssue {
    /**
     * The upper-case name carries through to getISSN and setISSN. Java bean introspection keeps
     * the property name ISSN because its first two letters are capitals, so anything mapping by
     * name must use that exact case.
     */
    private String ISSN;

    private String abstracts;

    private String address;

    private String authorgroup;

    private String bindingFormat;

    private String bookId;

    private String booktype;

    /**
     * Numeric-looking but a String: sorting such values as text orders "10" before "9". Compare
     * them after Integer.parseInt instead, which throws NumberFormatException on empty or
     * non-numeric text.
     */
    private String charCount;

    private String chargedep;

    private String cn;

    /**
     * Plain String here, unlike the CreateTime-typed time fields in BackIssue. It holds whatever
     * text was set, and no date parsing happens in this class.
     */
    private String createtime;

    private String esubtitle;

    private String etitie;

    private String etitleabbrev;

    /**
     * The only non-String field. It is a boxed Integer, so it is null when unset, and unboxing it
     * then throws NullPointerException.
     */
    private Integer fid;

    private String format;

    private String hostdep;

    private String issuenum;

    /**
     * One String; this class does no splitting into parts, so any separator handling belongs to
     * the caller.
     */
    private String keywordset;

    private String language;

    /**
     * The same text-versus-number caveat as charCount applies here, and to pdfTotalCount, issuenum
     * and totalissuenum.
     */
    private String maxPageNO;

    private String pdfTotalCount;

    private String price;

    private String printing;

    /**
     * Free text, with no parsing or format check done here.
     */
    private String pubdate;

    private String publishername;

    private String pykm;

    private String sheets;

    private String subtitle;

    private String titie;

    private String titleabbrev;

    private String totalissuenum;

    /**
     * A String, so compareTo orders these values correctly only when every one has the same number
     * of digits.
     */
    private String year;

    public String getISSN() {
        return ISSN;
    }

    public void setISSN(String ISSN) {
        this.ISSN = ISSN;
    }

    /**
     * Like every getter here, returns the field itself, so an unset value comes back null rather
     * than empty.
     */
    public String getAbstracts() {
        return abstracts;
    }

    /**
     * Like every setter here, stores the argument as is, with no trimming, null check or length
     * limit.
     */
    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthorgroup() {
        return authorgroup;
    }

    public void setAuthorgroup(String authorgroup) {
        this.authorgroup = authorgroup;
    }

    public String getBindingFormat() {
        return bindingFormat;
    }

    public void setBindingFormat(String bindingFormat) {
        this.bindingFormat = bindingFormat;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

    public String getCharCount() {
        return charCount;
    }

    public void setCharCount(String charCount) {
        this.charCount = charCount;
    }

    public String getChargedep() {
        return chargedep;
    }

    public void setChargedep(String chargedep) {
        this.chargedep = chargedep;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEsubtitle() {
        return esubtitle;
    }

    public void setEsubtitle(String esubtitle) {
        this.esubtitle = esubtitle;
    }

    public String getEtitie() {
        return etitie;
    }

    public void setEtitie(String etitie) {
        this.etitie = etitie;
    }

    public String getEtitleabbrev() {
        return etitleabbrev;
    }

    public void setEtitleabbrev(String etitleabbrev) {
        this.etitleabbrev = etitleabbrev;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getHostdep() {
        return hostdep;
    }

    public void setHostdep(String hostdep) {
        this.hostdep = hostdep;
    }

    public String getIssuenum() {
        return issuenum;
    }

    public void setIssuenum(String issuenum) {
        this.issuenum = issuenum;
    }

    public String getKeywordset() {
        return keywordset;
    }

    public void setKeywordset(String keywordset) {
        this.keywordset = keywordset;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMaxPageNO() {
        return maxPageNO;
    }

    public void setMaxPageNO(String maxPageNO) {
        this.maxPageNO = maxPageNO;
    }

    public String getPdfTotalCount() {
        return pdfTotalCount;
    }

    public void setPdfTotalCount(String pdfTotalCount) {
        this.pdfTotalCount = pdfTotalCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrinting() {
        return printing;
    }

    public void setPrinting(String printing) {
        this.printing = printing;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getPublishername() {
        return publishername;
    }

    public void setPublishername(String publishername) {
        this.publishername = publishername;
    }

    public String getPykm() {
        return pykm;
    }

    public void setPykm(String pykm) {
        this.pykm = pykm;
    }

    public String getSheets() {
        return sheets;
    }

    public void setSheets(String sheets) {
        this.sheets = sheets;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitie() {
        return titie;
    }

    public void setTitie(String titie) {
        this.titie = titie;
    }

    public String getTitleabbrev() {
        return titleabbrev;
    }

    public void setTitleabbrev(String titleabbrev) {
        this.titleabbrev = titleabbrev;
    }

    public String getTotalissuenum() {
        return totalissuenum;
    }

    public void setTotalissuenum(String totalissuenum) {
        this.totalissuenum = totalissuenum;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
