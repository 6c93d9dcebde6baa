/*
 * Holds one release pass in detail: its status, times, people, goods text, history nodes and
 * attachments. Two fields are public and have no accessors, while the rest go through getters and
 * setters, so callers reach them in two ways. Logs is kept as a List and attachments as an
 * ArrayList; both are stored by reference and stay null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;
import java.util.List;

/** Detail of a release pass. */
public class ReleasebarDetail {

    /** Read directly by the detail screen, e.g. "待审核", "审核通过". */
    public String statusItem;
    /** Read directly by the detail screen. */
    public String applyTime;
    private String houseName;
    private String applicantName;
    /**
     * The executor kept as plain text, with no id alongside.
     */
    private String executor;
    private String startTime;
    private String endTime;
    private String content;
    /**
     * History nodes in the order received; nothing here sorts them by createdDate.
     */
    private List<Logs> logs;
    private ArrayList<Attachments> attachments;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Logs> getLogs() {
        return logs;
    }

    public void setLogs(List<Logs> logs) {
        this.logs = logs;
    }

    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachments> attachments) {
        this.attachments = attachments;
    }

    /** A node of the pass's history, shown by NodeListAdapter. */
    public static class Logs {
        /**
         * Status at this node, as text kept separate from the pass's current statusItem.
         */
        private String statusItem;
        private String operatorName;
        /**
         * Time text of the node, not parsed.
         */
        private String createdDate;
    
        public String getStatusItem() {
            return statusItem;
        }

        public void setStatusItem(String statusItem) {
            this.statusItem = statusItem;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
}
}
