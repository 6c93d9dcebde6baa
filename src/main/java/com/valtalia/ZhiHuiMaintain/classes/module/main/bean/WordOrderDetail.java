/*
 * Holds the detail of one order: its identity, address, times, reporter and customer, prices,
 * request and audit flags, the assigned worker and checker, extra workers, attachments and log
 * entries. Every method is a plain getter or setter. Nothing is computed, validated or copied, so
 * a getter hands back the very value or list that was stored. MaintainItemList, AddPerson and
 * MaintainLog are non-static inner classes and need an enclosing WordOrderDetail to be created.
 * FileType and Audio are static and stand alone. Many fields are public and also have accessors,
 * so a direct field write and a setter call change the same state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Until a setter or a direct assignment runs, object fields are null, int fields are 0, totalPrice
 * is 0.0 and booleans are false. Nothing here fills in other defaults, so callers must handle
 * those values.
 */
public class WordOrderDetail {

    /**
     * Public fields like this one are also reached through getFormType and setFormType. Both paths
     * read and write the same field, so a direct assignment is what the getter returns next.
     */
    public String formType;
    public String id;
    public String formNo;
    public String address;
    public String emergencyLevel;
    /**
     * All time values in this class, such as reportTime, signTime, planTime and workEndTime, are
     * kept as strings in whatever format they were set with. Nothing here parses, orders or
     * compares them.
     */
    public String reportTime;
    /**
     * status and statusString are stored independently. No code here keeps the text in step with
     * the number, so changing one leaves the other as it was.
     */
    public int status;
    public String statusString;
    public String contentText;
    public int formTypeSource;
    public String reporterName;
    public String reporterPhone;
    public String customerNames;
    public String signTime;
    public String planDay;
    public String planStartTime;
    public String planEndTime;
    public int sourceStatus;
    /**
     * The field keeps the is prefix, but its accessors are isAddWorker() and
     * setAddWorker(boolean). Under JavaBeans naming the property is therefore addWorker, not
     * isAddWorker.
     */
    public boolean isAddWorker;
    public String hourPriceType;
    private int payStatus;
    private int returnFormRequestStatus;
    private String returnFormRequestTime;
    /**
     * Unlike returnFormRequestStatus, which is an int, this status is a String. Compare it with
     * equals(), and expect null rather than 0 when it was never set.
     */
    private String hangupRequestStatus;
    private String hangupRequestTime;
    private boolean toDeveloper;
    /**
     * totalPrice is the only price held as a double. workPay, hourPrice and the per-item prices
     * are strings, so combining them with this value needs parsing first, and Double.parseDouble
     * throws on null or non-numeric text.
     */
    private double totalPrice;
    public String workPay;
    public String hourPrice;
    private String calType;
    /**
     * The four FileType lists and the two Audio lists below are null until set. Null and an empty
     * list are different states, so any loop over them must check for null first.
     */
    private ArrayList<FileType> signAttachment;//签到工单
    private ArrayList<FileType> imageAttachment;//事件描述图片
    private ArrayList<FileType> handleAttachments;//处理图片
    private ArrayList<FileType> receiptAttachments;//回执材料
    /**
     * Audio and video both use the Audio element type. It adds contentType, thumbFilePath and
     * contentLength to the id and name fields that FileType also has.
     */
    private ArrayList<Audio> audioAttachment;
    private ArrayList<Audio> videoAttachment;
    public String planTime;
    private boolean hasChangeCenterAllot;
    private String changeCenterAllotTime;
    private int materialStatus;
    private String handleResult;
    private String handleRemark;
    /**
     * getLogs returns this list itself. Adding to or clearing the returned list changes this
     * object's log entries directly.
     */
    public List<MaintainLog> logs;
    public String maintainItem;
    /**
     * This order-level skill list is separate from the skills list inside each MaintainItemList
     * entry. Setting one does not touch the other.
     */
    private List<String> skills;
    private List<MaintainItemList> maintainItemList;
    /**
     * Entries are AddPerson, a non-static inner class, so each entry carries a reference to the
     * WordOrderDetail it was created through.
     */
    public ArrayList<AddPerson> addWorkerArray;
    /**
     * The worker and the cheker are each described by a name, id, mobile number, talk id and talk
     * app key held as separate strings. No method ties them together, so switching to another
     * person means calling every matching setter.
     */
    private String worker;
    private String workerMobileTel;
    private String workerId;
    private String workerTalkId;
    private String workerTalkAppKey;
    private String avatar;
    private String workerUserId;
    private String cheker;
    private String chekerId;
    private String chekerMobileTel;
    private String chekerTalkId;
    private String chekerTalkAppKey;
    private String malfunctionNames;
    /**
     * Stored and returned as the same ArrayList reference. The list a caller passes to
     * setMaterialArray is shared, not duplicated.
     */
    private ArrayList<SelectWlBean.MaiterialList> materialArray;
    public String getMaterialAuditRemark() {
        return materialAuditRemark;
    }

    public void setMaterialAuditRemark(String materialAuditRemark) {
        this.materialAuditRemark = materialAuditRemark;
    }

    private String materialAuditRemark;

    public ArrayList<SelectWlBean.MaiterialList> getMaterialArray() {
        return materialArray;
    }

    public void setMaterialArray(ArrayList<SelectWlBean.MaiterialList> materialArray) {
        this.materialArray = materialArray;
    }

    public boolean isToDeveloper() {
        return toDeveloper;
    }

    public void setToDeveloper(boolean toDeveloper) {
        this.toDeveloper = toDeveloper;
    }
    public String getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(String workerUserId) {
        this.workerUserId = workerUserId;
    }

    /**
     * These three fields describe an added worker as two strings and a flag, apart from the
     * AddPerson entries in addWorkerArray. Nothing here keeps them consistent with that list.
     */
    private String addWorkerId;
    private boolean addWorkerWaitAudit;
    /**
     * addWorkerPerformance is a String while AddPerson.performance is an int. Moving a value
     * between them needs conversion, for example Integer.parseInt("5") gives 5.
     */
    private String addWorkerPerformance;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getChekerId() {
        return chekerId;
    }

    public void setChekerId(String chekerId) {
        this.chekerId = chekerId;
    }

    /**
     * Returns 0.0 when nothing was set, which cannot be told apart from an explicit zero total.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCheker() {
        return cheker;
    }

    public void setCheker(String cheker) {
        this.cheker = cheker;
    }

    public String getChekerMobileTel() {
        return chekerMobileTel;
    }

    public void setChekerMobileTel(String chekerMobileTel) {
        this.chekerMobileTel = chekerMobileTel;
    }

    public String getChekerTalkId() {
        return chekerTalkId;
    }

    public void setChekerTalkId(String chekerTalkId) {
        this.chekerTalkId = chekerTalkId;
    }

    public String getChekerTalkAppKey() {
        return chekerTalkAppKey;
    }

    public void setChekerTalkAppKey(String chekerTalkAppKey) {
        this.chekerTalkAppKey = chekerTalkAppKey;
    }

    public List<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    public void setMaintainItemList(List<MaintainItemList> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }


    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public String getMalfunctionNames() {
        return malfunctionNames;
    }

    public void setMalfunctionNames(String malfunctionNames) {
        this.malfunctionNames = malfunctionNames;
    }

    /**
     * Returns 0 until set. returnFormRequestStatus and materialStatus also start at 0, so a 0 in
     * any of them does not show whether a value was ever stored.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getReturnFormRequestStatus() {
        return returnFormRequestStatus;
    }

    public void setReturnFormRequestStatus(int returnFormRequestStatus) {
        this.returnFormRequestStatus = returnFormRequestStatus;
    }

    public String getReturnFormRequestTime() {
        return returnFormRequestTime;
    }

    public void setReturnFormRequestTime(String returnFormRequestTime) {
        this.returnFormRequestTime = returnFormRequestTime;
    }

    public String getHangupRequestStatus() {
        return hangupRequestStatus;
    }

    public void setHangupRequestStatus(String hangupRequestStatus) {
        this.hangupRequestStatus = hangupRequestStatus;
    }

    public String getHangupRequestTime() {
        return hangupRequestTime;
    }

    public void setHangupRequestTime(String hangupRequestTime) {
        this.hangupRequestTime = hangupRequestTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWorkerTalkAppKey() {
        return workerTalkAppKey;
    }

    public void setWorkerTalkAppKey(String workerTalkAppKey) {
        this.workerTalkAppKey = workerTalkAppKey;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getWorkerMobileTel() {
        return workerMobileTel;
    }

    public void setWorkerMobileTel(String workerMobileTel) {
        this.workerMobileTel = workerMobileTel;
    }

    public String getWorkerTalkId() {
        return workerTalkId;
    }

    public void setWorkerTalkId(String workerTalkId) {
        this.workerTalkId = workerTalkId;
    }
    public String getAddWorkerPerformance() {
        return addWorkerPerformance;
    }

    public void setAddWorkerPerformance(String addWorkerPerformance) {
        this.addWorkerPerformance = addWorkerPerformance;
    }

    /**
     * Reads the same materialStatus field as isMaterialStatus further down. Both return the int
     * unchanged, so either gives the same number.
     */
    public int getMaterialStatus() {
        return materialStatus;
    }

    public String getChangeCenterAllotTime() {
        return changeCenterAllotTime;
    }

    public void setChangeCenterAllotTime(String changeCenterAllotTime) {
        this.changeCenterAllotTime = changeCenterAllotTime;
    }

    /**
     * hasChangeCenterAllot and changeCenterAllotTime are set separately. A true flag does not mean
     * the time string is non-null.
     */
    public boolean isHasChangeCenterAllot() {
        return hasChangeCenterAllot;
    }

    public void setHasChangeCenterAllot(boolean hasChangeCenterAllot) {
        this.hasChangeCenterAllot = hasChangeCenterAllot;
    }

    /**
     * Despite the is prefix, this returns an int: the same value getMaterialStatus returns.
     */
    public int isMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(int materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public void setHandleRemark(String handleRemark) {
        this.handleRemark = handleRemark;
    }

    public String getCustomerNames() {
        return customerNames;
    }

    public void setCustomerNames(String customerNames) {
        this.customerNames = customerNames;
    }

    public int getFormTypeSource() {
        return formTypeSource;
    }

    public void setFormTypeSource(int formTypeSource) {
        this.formTypeSource = formTypeSource;
    }

    public String getPlanDay() {
        return planDay;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public List<MaintainLog> getLogs() {
        return logs;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list also show up
     * through getLogs.
     */
    public void setLogs(List<MaintainLog> logs) {
        this.logs = logs;
    }

    public String getHourPriceType() {
        return hourPriceType;
    }

    public void setHourPriceType(String hourPriceType) {
        this.hourPriceType = hourPriceType;
    }


    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    /**
     * Returns the stored list or null. Because AddPerson is an inner class, new entries must be
     * made as detail.new AddPerson() on some WordOrderDetail instance.
     */
    public ArrayList<AddPerson> getAddWorkerArray() {
        return addWorkerArray;
    }

    public void setAddWorkerArray(ArrayList<AddPerson> addWorkerArray) {
        this.addWorkerArray = addWorkerArray;
    }


    /**
     * One maintenance item with its pricing and skills. As a non-static inner class it can only be
     * created through an enclosing instance, as in detail.new MaintainItemList(), and each entry
     * keeps that instance reachable.
     */
    public class MaintainItemList{
        private String id;
        private String name;
        private String hourPrice;
        private String workPay;
        private List<String> skills;
        private int status;
        /**
         * workNum is an int while hourPrice, workPay and workMoney are strings. Any total such as
         * count times price must be worked out by the caller after parsing; for example, 3 and
         * "20.5" give 61.5.
         */
        private int workNum;

        public String getCalType() {
            return calType;
        }

        public void setCalType(String calType) {
            this.calType = calType;
        }

        private String calType;
        private String workMoney;

        public int getWorkNum() {
            return workNum;
        }

        public void setWorkNum(int workNum) {
            this.workNum = workNum;
        }

        public String getWorkMoney() {
            return workMoney;
        }

        public void setWorkMoney(String workMoney) {
            this.workMoney = workMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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

        public String getHourPrice() {
            return hourPrice;
        }

        public void setHourPrice(String hourPrice) {
            this.hourPrice = hourPrice;
        }

        public String getWorkPay() {
            return workPay;
        }

        public void setWorkPay(String workPay) {
            this.workPay = workPay;
        }

        public List<String> getSkills() {
            return skills;
        }

        public void setSkills(List<String> skills) {
            this.skills = skills;
        }
    }
    /**
     * One extra worker attached to the order. Its fields are public and also have accessors. allow
     * starts false and performance starts 0 until set, and it needs an enclosing WordOrderDetail
     * to be created.
     */
    public class AddPerson{
        public boolean allow;
        public String workerId;

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public void setTalkAppKey(String talkAppKey) {
            this.talkAppKey = talkAppKey;
        }

        public String getWorkerId() {
            return workerId;
        }

        /**
         * Returns the int stored by setPerformance or a direct write to the public field. It is 0
         * when neither has run.
         */
        public int getPerformance() {
            return performance;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        private String avatar;

        public String getTalkId() {
            return talkId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public String talkId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public void setMobileTel(String mobileTel) {
            this.mobileTel = mobileTel;
        }

        public boolean isAllow() {
            return allow;
        }

        public void setAllow(boolean allow) {
            this.allow = allow;
        }

        public String name;
        public String mobileTel;
        public String talkAppKey;
        public int performance;
    }
    /**
     * thirdWorker and thirdResponsibleBy are independent. Setting thirdWorker to false does not
     * clear thirdResponsibleBy.
     */
    public boolean isThirdWorker() {
        return thirdWorker;
    }

    public void setThirdWorker(boolean thirdWorker) {
        this.thirdWorker = thirdWorker;
    }

    public String getThirdResponsibleBy() {
        return thirdResponsibleBy;
    }

    public void setThirdResponsibleBy(String thirdResponsibleBy) {
        this.thirdResponsibleBy = thirdResponsibleBy;
    }

    private boolean thirdWorker;
    private String thirdResponsibleBy;

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getWorkPay() {
        return workPay;
    }

    public void setWorkPay(String workPay) {
        this.workPay = workPay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    public boolean isAddWorker() {
        return isAddWorker;
    }

    public void setAddWorker(boolean addWorker) {
        isAddWorker = addWorker;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(String hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    /**
     * Public like formType, so getWorkEndTime and a direct read of workEndTime return the same
     * string.
     */
    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String workEndTime;

    /**
     * Returns the stored list or null. The caller gets the same object that setSignAttachment
     * received, so edits reach this order.
     */
    public ArrayList<FileType> getSignAttachment() {
        return signAttachment;
    }

    public void setSignAttachment(ArrayList<FileType> signAttachment) {
        this.signAttachment = signAttachment;
    }

    public ArrayList<FileType> getImageAttachment() {
        return imageAttachment;
    }

    public ArrayList<FileType> getHandleAttachments() {
        return handleAttachments;
    }

    public void setHandleAttachments(ArrayList<FileType> handleAttachments) {
        this.handleAttachments = handleAttachments;
    }

    public ArrayList<FileType> getReceiptAttachments() {
        return receiptAttachments;
    }

    public void setReceiptAttachments(ArrayList<FileType> receiptAttachments) {
        this.receiptAttachments = receiptAttachments;
    }

    public void setImageAttachment(ArrayList<FileType> imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public boolean isAddWorkerWaitAudit() {
        return addWorkerWaitAudit;
    }

    public void setAddWorkerWaitAudit(boolean addWorkerWaitAudit) {
        this.addWorkerWaitAudit = addWorkerWaitAudit;
    }

    public String getAddWorkerId() {
        return addWorkerId;
    }

    public void setAddWorkerId(String addWorkerId) {
        this.addWorkerId = addWorkerId;
    }

    /**
     * Static nested class, so it can be created with new WordOrderDetail.FileType() without an
     * order instance. fileName and originalFileName are stored separately, and neither is derived
     * from filePath.
     */
    public static class FileType{

        private String id;
        private String filePath;
        private String fileName;

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        private String originalFileName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Also static. contentLength is a String, so comparing sizes needs parsing, and thumbFilePath
     * is stored apart from filePath with no link kept between the two.
     */
    public static class Audio{

        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;
        private String contentType;
        private String thumbFilePath;
        private String contentLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }

    /**
     * Returns the stored Audio list or null. The same list type also backs videoAttachment, so an
     * element's contentType is the only field here that can tell the two kinds apart.
     */
    public ArrayList<Audio> getAudioAttachment() {
        return audioAttachment;
    }

    public void setAudioAttachment(ArrayList<Audio> audioAttachment) {
        this.audioAttachment = audioAttachment;
    }

    public ArrayList<Audio> getVideoAttachment() {
        return videoAttachment;
    }

    public void setVideoAttachment(ArrayList<Audio> videoAttachment) {
        this.videoAttachment = videoAttachment;
    }
    /**
     * One log entry. Like MaintainItemList it is non-static, so creating one needs an enclosing
     * WordOrderDetail. logTime is a String, and entries stay in the order of the list given to
     * setLogs because nothing here sorts them.
     */
    public class  MaintainLog{

        private String id;
        private String logTime;
        private String oper;
        private String handler;
        private String handlerMobileTel;
        private String workReport;

        /**
         * workReport is returned as stored and may be null when the entry has no report text.
         */
        public String getWorkReport() {
            return workReport;
        }

        public void setWorkReport(String workReport) {
            this.workReport = workReport;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHandlerMobileTel() {
            return handlerMobileTel;
        }

        public void setHandlerMobileTel(String handlerMobileTel) {
            this.handlerMobileTel = handlerMobileTel;
        }

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }
    }
}
