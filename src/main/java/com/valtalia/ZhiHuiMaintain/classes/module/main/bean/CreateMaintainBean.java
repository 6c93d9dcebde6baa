/*
 * Collects the fields of a new repair form. These cover where the fault is (community, house and
 * address text), who reported it and their phone, the displayed maintain item, the content, the
 * channel, the emergency level and the open-day flag, plus a list of uploaded files. Every field
 * is a string except gMOpenDay, which is an int. AttachInfos implements Serializable but the outer
 * class does not, so an attachment can go into a Bundle on its own while a whole
 * CreateMaintainBean cannot.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for filing a repair form; its AttachInfos is also used by other
 * work-form requests and answers.
 */
public class CreateMaintainBean {

    private String communityId;
    private String houseId;
    private String address;
    private String reporterName;
    private String reporterPhone;
    /**
     * Id of the maintain item the user picked, kept as text.
     */
    private String displayMaintainItemId;
    private String contentText;
    private String channelStr;
    /** Id of the EmergencyBean chosen: "0", "-1", "1" or "2". */
    private String emergencyLevel;
    /** 1 when the open-day box is checked, else 0. */
    private int gMOpenDay;
    /**
     * Stays null until set; each uploaded file is one AttachInfos with a name, type and URL.
     */
    private List<AttachInfos> attachInfos;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getDisplayMaintainItemId() {
        return displayMaintainItemId;
    }

    public void setDisplayMaintainItemId(String displayMaintainItemId) {
        this.displayMaintainItemId = displayMaintainItemId;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    /**
     * The accessors keep the field's casing, getgMOpenDay rather than getGMOpenDay, and callers
     * use this exact spelling.
     */
    public int getgMOpenDay() {
        return gMOpenDay;
    }

    /**
     * Takes any int; the class itself does not limit the value to 0 or 1.
     */
    public void setgMOpenDay(int gMOpenDay) {
        this.gMOpenDay = gMOpenDay;
    }

    public List<AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(List<AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }

    /**
     * An uploaded file (image, video or voice).
     */
    public static class AttachInfos implements Serializable {

        private String name;
        /**
         * Kind of file as free text; nothing here limits it to image, video or voice.
         */
        private String type;
        /**
         * URL of the file as a string; no format is checked.
         */
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
