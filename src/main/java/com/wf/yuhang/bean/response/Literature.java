/*
 * Holds one record as a flat, mutable bean whose fields are filled and read only through matching
 * getter and setter pairs, with no validation, defaulting or conversion in between. Most values
 * are kept as text, a few as plain Object and one, ID, as Integer, so every date, count and code
 * stays in whatever form the caller supplied. Identity between records rests on six fields only,
 * and equals and hashCode are kept in step over that same set. The class is Serializable with a
 * fixed version number, so instances can be written out and read back by Java serialization.
 */
package com.wf.yuhang.bean.response;

import java.io.Serializable;
import java.util.Objects;

public class Literature implements Serializable {
    /**
     * Pinning the version at 1 keeps the stream class check from failing after fields are added or
     * removed. Under default serialization, a field missing from the stream is left at null when
     * read back, and an extra field in the stream is dropped.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Typed as Object, so any value is stored as given and callers must cast on read. For
     * serialization to succeed, the runtime value here, as in every Object field, must itself be
     * Serializable, or writing the record throws NotSerializableException.
     */
    private Object            F_PicCount;
    private String            F_JLCOLUMNNAME;
    private String            F_TimeSort;
    private String            F_Para;
    /**
     * Another Object field; a number, text or any other object put here comes back unchanged from
     * the getter, with no conversion to a common type.
     */
    private Object            F_QkTotalissuenum;
    private Object            F_QkAddRess;
    private Object            F_Subtitle;
    private String            F_JLCNAUTHORS;
    private String            F_CnOrgName;
    private String            F_Discipline;
    private String            F_Researchlevel;
    private String            F_Etitle;
    private String            F_DocumentCode;
    private String            F_EnKeywordset;
    private Object            F_QkChargedep;
    /**
     * Numeric record key and the first of the six fields equals compares; it may be null, and two
     * records with null here still match on this field.
     */
    private Integer           ID;
    private String            F_JLENAUTHORS;
    /**
     * Part of the equality key and compared as exact text, so a title differing only by case or a
     * trailing space makes two records unequal.
     */
    private String            F_Title;
    private String            F_JLSPACECRAFTTYPE;
    private String            F_Section;
    private String            F_DOI;
    private String            F_QkdataUrl;
    private String            F_CnAuthors;
    private String            F_Spacecrafttype;
    /**
     * Held as text rather than a number and included in equality, so "3" and "03" count as
     * different values.
     */
    private String            F_QkIssueNum;
    private String            F_QkBookType;
    private String            F_EnAuthors;
    private String            F_QKETITLE;
    /**
     * Also part of equality and compared by exact string content.
     */
    private String            F_Iid;
    private String            F_EnOrgName;
    private String            F_JLCNKEYWORDSET;
    private String            F_QKLANGUAGE;
    /**
     * Another equality field; all six must match, so two records with the same ID but different
     * text here are unequal.
     */
    private String            F_QKTITLE;
    private String            F_QkIssn;
    /**
     * A separate text identifier that is not the Integer ID; it takes no part in equals or
     * hashCode, so two records differing only here are still equal.
     */
    private String            _ID;
    private String            F_JLORGANIZATION;
    private String            F_JLRESEARCHLEVEL;
    private String            F_JLCNORGNAME;
    private Object            F_TitleAbbrev;
    private Object            F_Articlecode;
    private String            F_CnKeywordset;
    /**
     * Unlike its neighbours it uses a lower-case camel name, so its accessors are getTypeName and
     * setTypeName rather than an F_ prefixed form.
     */
    private String            typeName;
    private String            F_QkCn;
    private String            F_JLENKEYWORDSET;
    private String            F_CnAbstract;
    private Object            F_QkHostdep;
    private String            F_EbookNum;
    private String            F_QkPubDate;
    private String            F_QkPykm;
    private String            F_PdfNum;
    private String            F_OrgName;
    private String            F_JLDISCIPLINE;
    private String            F_ReceivedDate;
    private String            F_EnAbstract;
    private Object            F_QkPublisherName;
    private String            F_Fund;
    private String            F_QkBookId;
    /**
     * Year kept as a String in the equality key; no parsing happens, so "2020" and "2020 " compare
     * unequal.
     */
    private String            F_QKYEAR;
    private String            F_Fileref;

    /**
     * Object-typed, so the setter accepts any value, including a list or map, and the getter
     * returns it without conversion.
     */
    private Object            F_Label;

    /**
     * Object-typed, while F_OrgName, F_CnOrgName, F_EnOrgName and F_JLORGANIZATION are String;
     * each is stored independently and nothing copies one into another.
     */
    private Object            F_Organization;

    private String            F_ColumnName;
    /**
     * Kept as raw text; no date parsing or format check happens anywhere in this class, and the
     * value is not part of equality.
     */
    private String            F_CreateTime;

    private String            F_Classification;

    /**
     * Returns the stored reference itself as an Object, so callers must cast to the type they put
     * in or get a ClassCastException.
     */
    public Object getF_PicCount() {

        return F_PicCount;
    }

    /**
     * Stores the reference as given, so a mutable object set here can still be changed by the
     * caller afterwards.
     */
    public void setF_PicCount(Object f_PicCount) {

        this.F_PicCount = f_PicCount;
    }

    public String getF_JLCOLUMNNAME() {

        return F_JLCOLUMNNAME;
    }

    public void setF_JLCOLUMNNAME(String f_JLCOLUMNNAME) {

        this.F_JLCOLUMNNAME = f_JLCOLUMNNAME;
    }

    public String getF_TimeSort() {

        return F_TimeSort;
    }

    public void setF_TimeSort(String f_TimeSort) {

        this.F_TimeSort = f_TimeSort;
    }

    public String getF_Para() {

        return F_Para;
    }

    public void setF_Para(String f_Para) {

        this.F_Para = f_Para;
    }

    public Object getF_QkTotalissuenum() {

        return F_QkTotalissuenum;
    }

    public void setF_QkTotalissuenum(Object f_QkTotalissuenum) {

        this.F_QkTotalissuenum = f_QkTotalissuenum;
    }

    public Object getF_QkAddRess() {

        return F_QkAddRess;
    }

    public void setF_QkAddRess(Object f_QkAddRess) {

        this.F_QkAddRess = f_QkAddRess;
    }

    public Object getF_Subtitle() {

        return F_Subtitle;
    }

    public void setF_Subtitle(Object f_Subtitle) {

        this.F_Subtitle = f_Subtitle;
    }

    public String getF_JLCNAUTHORS() {

        return F_JLCNAUTHORS;
    }

    public void setF_JLCNAUTHORS(String f_JLCNAUTHORS) {

        this.F_JLCNAUTHORS = f_JLCNAUTHORS;
    }

    public String getF_CnOrgName() {

        return F_CnOrgName;
    }

    public void setF_CnOrgName(String f_CnOrgName) {

        this.F_CnOrgName = f_CnOrgName;
    }

    public String getF_Discipline() {

        return F_Discipline;
    }

    public void setF_Discipline(String f_Discipline) {

        this.F_Discipline = f_Discipline;
    }

    public String getF_Researchlevel() {

        return F_Researchlevel;
    }

    public void setF_Researchlevel(String f_Researchlevel) {

        this.F_Researchlevel = f_Researchlevel;
    }

    public String getF_Etitle() {

        return F_Etitle;
    }

    public void setF_Etitle(String f_Etitle) {

        this.F_Etitle = f_Etitle;
    }

    public String getF_DocumentCode() {

        return F_DocumentCode;
    }

    public void setF_DocumentCode(String f_DocumentCode) {

        this.F_DocumentCode = f_DocumentCode;
    }

    public String getF_EnKeywordset() {

        return F_EnKeywordset;
    }

    public void setF_EnKeywordset(String f_EnKeywordset) {

        this.F_EnKeywordset = f_EnKeywordset;
    }

    public Object getF_QkChargedep() {

        return F_QkChargedep;
    }

    public void setF_QkChargedep(Object f_QkChargedep) {

        this.F_QkChargedep = f_QkChargedep;
    }

    /**
     * Returns the boxed value, which is null until setID is called; unboxing it to int at a call
     * site would then throw NullPointerException.
     */
    public Integer getID() {

        return ID;
    }

    /**
     * Accepts null, and no range or uniqueness check is made here.
     */
    public void setID(Integer iD) {

        this.ID = iD;
    }

    public String getF_JLENAUTHORS() {

        return F_JLENAUTHORS;
    }

    public void setF_JLENAUTHORS(String f_JLENAUTHORS) {

        this.F_JLENAUTHORS = f_JLENAUTHORS;
    }

    public String getF_Title() {

        return F_Title;
    }

    public void setF_Title(String f_Title) {

        this.F_Title = f_Title;
    }

    public String getF_JLSPACECRAFTTYPE() {

        return F_JLSPACECRAFTTYPE;
    }

    public void setF_JLSPACECRAFTTYPE(String f_JLSPACECRAFTTYPE) {

        this.F_JLSPACECRAFTTYPE = f_JLSPACECRAFTTYPE;
    }

    public String getF_Section() {

        return F_Section;
    }

    public void setF_Section(String f_Section) {

        this.F_Section = f_Section;
    }

    public String getF_DOI() {

        return F_DOI;
    }

    public void setF_DOI(String f_DOI) {

        this.F_DOI = f_DOI;
    }

    public String getF_QkdataUrl() {

        return F_QkdataUrl;
    }

    public void setF_QkdataUrl(String f_QkdataUrl) {

        this.F_QkdataUrl = f_QkdataUrl;
    }

    public String getF_CnAuthors() {

        return F_CnAuthors;
    }

    public void setF_CnAuthors(String f_CnAuthors) {

        this.F_CnAuthors = f_CnAuthors;
    }

    public String getF_Spacecrafttype() {

        return F_Spacecrafttype;
    }

    public void setF_Spacecrafttype(String f_Spacecrafttype) {

        this.F_Spacecrafttype = f_Spacecrafttype;
    }

    public String getF_QkIssueNum() {

        return F_QkIssueNum;
    }

    public void setF_QkIssueNum(String f_QkIssueNum) {

        this.F_QkIssueNum = f_QkIssueNum;
    }

    public String getF_QkBookType() {

        return F_QkBookType;
    }

    public void setF_QkBookType(String f_QkBookType) {

        this.F_QkBookType = f_QkBookType;
    }

    public String getF_EnAuthors() {

        return F_EnAuthors;
    }

    public void setF_EnAuthors(String f_EnAuthors) {

        this.F_EnAuthors = f_EnAuthors;
    }

    public String getF_QKETITLE() {

        return F_QKETITLE;
    }

    public void setF_QKETITLE(String f_QKETITLE) {

        this.F_QKETITLE = f_QKETITLE;
    }

    public String getF_Iid() {

        return F_Iid;
    }

    public void setF_Iid(String f_Iid) {

        this.F_Iid = f_Iid;
    }

    public String getF_EnOrgName() {

        return F_EnOrgName;
    }

    public void setF_EnOrgName(String f_EnOrgName) {

        this.F_EnOrgName = f_EnOrgName;
    }

    public String getF_JLCNKEYWORDSET() {

        return F_JLCNKEYWORDSET;
    }

    public void setF_JLCNKEYWORDSET(String f_JLCNKEYWORDSET) {

        this.F_JLCNKEYWORDSET = f_JLCNKEYWORDSET;
    }

    public String getF_QKLANGUAGE() {

        return F_QKLANGUAGE;
    }

    public void setF_QKLANGUAGE(String f_QKLANGUAGE) {

        this.F_QKLANGUAGE = f_QKLANGUAGE;
    }

    public String getF_QKTITLE() {

        return F_QKTITLE;
    }

    public void setF_QKTITLE(String f_QKTITLE) {

        this.F_QKTITLE = f_QKTITLE;
    }

    public String getF_QkIssn() {

        return F_QkIssn;
    }

    public void setF_QkIssn(String f_QkIssn) {

        this.F_QkIssn = f_QkIssn;
    }

    /**
     * Named get_ID to pair with the _ID field; it is a different accessor from getID and returns
     * the text identifier, not the Integer one.
     */
    public String get_ID() {

        return _ID;
    }

    public void set_ID(String _ID) {

        this._ID = _ID;
    }

    public String getF_JLORGANIZATION() {

        return F_JLORGANIZATION;
    }

    public void setF_JLORGANIZATION(String f_JLORGANIZATION) {

        this.F_JLORGANIZATION = f_JLORGANIZATION;
    }

    public String getF_JLRESEARCHLEVEL() {

        return F_JLRESEARCHLEVEL;
    }

    public void setF_JLRESEARCHLEVEL(String f_JLRESEARCHLEVEL) {

        this.F_JLRESEARCHLEVEL = f_JLRESEARCHLEVEL;
    }

    public String getF_JLCNORGNAME() {

        return F_JLCNORGNAME;
    }

    public void setF_JLCNORGNAME(String f_JLCNORGNAME) {

        this.F_JLCNORGNAME = f_JLCNORGNAME;
    }

    public Object getF_TitleAbbrev() {

        return F_TitleAbbrev;
    }

    public void setF_TitleAbbrev(Object f_TitleAbbrev) {

        this.F_TitleAbbrev = f_TitleAbbrev;
    }

    public Object getF_Articlecode() {

        return F_Articlecode;
    }

    public void setF_Articlecode(Object f_Articlecode) {

        this.F_Articlecode = f_Articlecode;
    }

    public String getF_CnKeywordset() {

        return F_CnKeywordset;
    }

    public void setF_CnKeywordset(String f_CnKeywordset) {

        this.F_CnKeywordset = f_CnKeywordset;
    }

    public String getTypeName() {

        return typeName;
    }

    public void setTypeName(String typeName) {

        this.typeName = typeName;
    }

    public String getF_QkCn() {

        return F_QkCn;
    }

    public void setF_QkCn(String f_QkCn) {

        this.F_QkCn = f_QkCn;
    }

    public String getF_JLENKEYWORDSET() {

        return F_JLENKEYWORDSET;
    }

    public void setF_JLENKEYWORDSET(String f_JLENKEYWORDSET) {

        this.F_JLENKEYWORDSET = f_JLENKEYWORDSET;
    }

    public String getF_CnAbstract() {

        return F_CnAbstract;
    }

    public void setF_CnAbstract(String f_CnAbstract) {

        this.F_CnAbstract = f_CnAbstract;
    }

    public Object getF_QkHostdep() {

        return F_QkHostdep;
    }

    public void setF_QkHostdep(Object f_QkHostdep) {

        this.F_QkHostdep = f_QkHostdep;
    }

    public String getF_EbookNum() {

        return F_EbookNum;
    }

    public void setF_EbookNum(String f_EbookNum) {

        this.F_EbookNum = f_EbookNum;
    }

    public String getF_QkPubDate() {

        return F_QkPubDate;
    }

    public void setF_QkPubDate(String f_QkPubDate) {

        this.F_QkPubDate = f_QkPubDate;
    }

    public String getF_QkPykm() {

        return F_QkPykm;
    }

    public void setF_QkPykm(String f_QkPykm) {

        this.F_QkPykm = f_QkPykm;
    }

    public String getF_PdfNum() {

        return F_PdfNum;
    }

    public void setF_PdfNum(String f_PdfNum) {

        this.F_PdfNum = f_PdfNum;
    }

    public String getF_OrgName() {

        return F_OrgName;
    }

    public void setF_OrgName(String f_OrgName) {

        this.F_OrgName = f_OrgName;
    }

    public String getF_JLDISCIPLINE() {

        return F_JLDISCIPLINE;
    }

    public void setF_JLDISCIPLINE(String f_JLDISCIPLINE) {

        this.F_JLDISCIPLINE = f_JLDISCIPLINE;
    }

    public String getF_ReceivedDate() {

        return F_ReceivedDate;
    }

    public void setF_ReceivedDate(String f_ReceivedDate) {

        this.F_ReceivedDate = f_ReceivedDate;
    }

    public String getF_EnAbstract() {

        return F_EnAbstract;
    }

    public void setF_EnAbstract(String f_EnAbstract) {

        this.F_EnAbstract = f_EnAbstract;
    }

    public Object getF_QkPublisherName() {

        return F_QkPublisherName;
    }

    public void setF_QkPublisherName(Object f_QkPublisherName) {

        this.F_QkPublisherName = f_QkPublisherName;
    }

    public String getF_Fund() {

        return F_Fund;
    }

    public void setF_Fund(String f_Fund) {

        this.F_Fund = f_Fund;
    }

    public String getF_QkBookId() {

        return F_QkBookId;
    }

    public void setF_QkBookId(String f_QkBookId) {

        this.F_QkBookId = f_QkBookId;
    }

    public String getF_QKYEAR() {

        return F_QKYEAR;
    }

    public void setF_QKYEAR(String f_QKYEAR) {

        this.F_QKYEAR = f_QKYEAR;
    }

    public String getF_Fileref() {

        return F_Fileref;
    }

    public void setF_Fileref(String f_Fileref) {

        this.F_Fileref = f_Fileref;
    }

    public Object getF_Label() {

        return F_Label;
    }

    public void setF_Label(Object f_Label) {

        this.F_Label = f_Label;
    }

    public Object getF_Organization() {

        return F_Organization;
    }

    public void setF_Organization(Object f_Organization) {

        this.F_Organization = f_Organization;
    }

    public String getF_ColumnName() {

        return F_ColumnName;
    }

    public void setF_ColumnName(String f_ColumnName) {

        this.F_ColumnName = f_ColumnName;
    }

    public String getF_CreateTime() {

        return F_CreateTime;
    }

    public void setF_CreateTime(String f_CreateTime) {

        this.F_CreateTime = f_CreateTime;
    }

    public String getF_Classification() {

        return F_Classification;
    }

    public void setF_Classification(String f_Classification) {

        this.F_Classification = f_Classification;
    }

    /**
     * Decides equality on ID, F_Title, F_QkIssueNum, F_Iid, F_QKTITLE and F_QKYEAR and ignores
     * every other field, including _ID, F_DOI and the abstracts.
     */
    @Override
    public boolean equals(Object o) {

        // The same reference short-circuits to true without looking at any field.
        if (this == o) {
            return true;
        }
        // Requiring the exact runtime class, not instanceof, means a subclass instance never
        // equals a plain Literature, which keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The class check above guarantees this cast cannot throw.
        Literature that = (Literature) o;

        // Each comparison goes through Objects.equals, so nulls are allowed: two records with ID
        // 7, title "A" and the other four fields null are equal even if their F_DOI values differ,
        // while records differing only in year "2019" versus "2020" are not.
        return Objects.equals(ID, that.ID)
                && Objects.equals(F_Title, that.F_Title)
                && Objects.equals(F_QkIssueNum, that.F_QkIssueNum)
                && Objects.equals(F_Iid, that.F_Iid)
                && Objects.equals(F_QKTITLE, that.F_QKTITLE)
                && Objects.equals(F_QKYEAR, that.F_QKYEAR);
    }

    /**
     * The six fields that equals compares feed the hash, so records equal by equals share a hash.
     * Changing any of them while the record sits in a HashSet or HashMap key moves it to another
     * bucket, and later lookups can miss it.
     */
    @Override
    public int hashCode() {

        // Objects.hash treats a null field as 0, so a record with all six fields null still gets a
        // fixed hash, consistent with such records comparing equal.
        return Objects.hash(ID, F_Title, F_QkIssueNum, F_Iid, F_QKTITLE, F_QKYEAR);
    }
}
