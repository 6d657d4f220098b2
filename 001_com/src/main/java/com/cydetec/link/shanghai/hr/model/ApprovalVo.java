/*
 * One row of getApprovalList. Its docId is a long, matching approvalSingle and
 * abandonAttendanceApply, while getApprovalDetail takes docId as a String.
 */
package com.cydetec.link.shanghai.hr.model;

public class ApprovalVo {

    public String applyTime;
    public String docContent;
    public long docId;
    public int docStatus;
    public String docStatusName;
    public String docType;
    public String docTypeName;
    public boolean passAuditTime;
    public int submitterId;
    public String submitterName;

    // 列表中的选中状态
    public boolean isSelcted = false;

}
