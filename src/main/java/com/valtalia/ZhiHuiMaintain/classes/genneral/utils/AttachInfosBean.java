/*
 * Holds the fields of one attachment, each read and written only through its getter and setter
 * with no checks, so any of them may be null. Being Serializable, the whole object can travel in
 * an Intent extra or Bundle.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.io.Serializable;

/**
 * 附件信息: one uploaded file (image, voice or video) as the server returns it.
 */
public class AttachInfosBean implements Serializable {

    private String id;
    private String name;
    private String url;
    private String type;
    /**
     * Kept apart from name, so the file's own name is not lost.
     */
    private String originalFileName;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
