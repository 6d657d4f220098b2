/*
 * Summary of one document attached to a CalendarVo day through getDocs. It holds the document's
 * id, number, name, description, type, and a status code with its status name, each as a private
 * field with accessors.
 */
package com.cydetec.link.shanghai.hr.model;

import com.meituan.robust.ChangeQuickRedirect;

public class DocVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String docDesc;
    /**
     * docId is a String here, while ApprovalVo holds it as a long and approvalSingle takes a long,
     * so passing it there requires parsing.
     */
    private String docId;
    private String docName;
    private String docNo;
    private int docStatus;
    private String docStatusName;
    /**
     * docType is an int here, but ApprovalVo keeps docType as a String and attendanceApply takes a
     * String docType, so values must be converted between the two.
     */
    private int docType;

    public String getDocDesc() {
        return docDesc;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocNo() {
        return docNo;
    }

    public int getDocStatus() {
        return docStatus;
    }

    public String getDocStatusName() {
        return docStatusName;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public void setDocStatusName(String docStatusName) {
        this.docStatusName = docStatusName;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }
}
