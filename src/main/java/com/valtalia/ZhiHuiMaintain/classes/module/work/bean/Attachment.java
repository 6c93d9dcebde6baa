package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Offline patrol photo (LitePal row), owned by a task step through ownerObjectId.
 * A photo taken offline has an empty attachmentId and isSave 0 until its step is submitted.
 */
public class Attachment extends DataSupport implements Serializable {
    private String attachmentId;
    // 所属控制点 stepId
    private String ownerObjectId;
    // 服务器地址或本地文件路径
    private String filePath;
    // 1 为已提交
    private int isSave;
    // 本地数据所属用户
    private String userId;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getOwnerObjectId() {
        return ownerObjectId;
    }

    public void setOwnerObjectId(String ownerObjectId) {
        this.ownerObjectId = ownerObjectId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * isSave is 0 by default, so a new row counts as not submitted until it is set to 1.
     */
    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    /**
     * Keeps rows of different users on one device apart.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
