/*
 * Models a list of published versions, each with app name, version string, update strategy code,
 * description and file URLs. All fields are text with plain accessors. Nothing compares versions
 * or splits fileUrl, so the caller has to do both.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import java.util.List;

/** Published app versions. */
public class VersionUpdataBean {

    /**
     * rows is null until set.
     */
    private List<VersionUpdataDetail> rows;

    public List<VersionUpdataDetail> getRows() {
        return rows;
    }

    public void setRows(List<VersionUpdataDetail> rows) {
        this.rows = rows;
    }

    public static class VersionUpdataDetail {

        private String appName;
        /**
         * version is text, so putting versions in order needs parsing outside this class.
         */
        private String version;
        /** "0" forced, "2" optional. */
        private String updateStrategy;
        private String description;
        /** Comma-separated; the first is the apk. */
        private String fileUrl;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdateStrategy() {
            return updateStrategy;
        }

        public void setUpdateStrategy(String updateStrategy) {
            this.updateStrategy = updateStrategy;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
