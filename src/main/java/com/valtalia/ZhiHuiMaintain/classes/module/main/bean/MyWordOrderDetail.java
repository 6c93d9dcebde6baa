/*
 * Holds the full detail of one maintenance work order as a passive data object. It covers the
 * order's own fields, the assigned people, the visit schedule, cost totals, material status and a
 * set of flags saying which actions to show. Nested inner classes model the records the order
 * carries: the operation log (FormLogList of FormLogLows rows with url-only attachments),
 * added-worker requests (AddWorkerLog), the process-instance log (ProcessInstanceWorkLog),
 * per-item cost lines (MaintainItemList) and complaint attachments (AttachInfosBeans). No method
 * computes anything; each accessor reads or writes one field, so all state is whatever the
 * populating code assigns. Because the nested classes are non-static, creating one outside this
 * class needs an enclosing instance, as in detail.new FormLogList().
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields start at false or 0 when nothing sets them. A show flag the populating code
 * omits therefore reads as "do not show", and an unset count, status code or price reads as 0,
 * which cannot be told apart from an explicit 0.
 */
public class MyWordOrderDetail {
    /**
     * Wrapper around the operation-log rows; it has no initializer, so it is null until
     * setFormLogList runs and callers must check it before calling getRows().
     */
    private FormLogList formLogList;
    /**
     * Order-level total held as a double, while the amounts in MaintainItemList are Strings;
     * combining the two needs each item string parsed first, e.g. "12.50" to 12.5.
     */
    private double totalPrice;
    private String id;
    private String formNo;
    private String companyId;
    private String communityId;
    private String communityName;
    private String channelId;
    private String channel;

    private String formType;//工单类型（值域find_w015 01/02/03 普通/救援/精装）
    /**
     * checkerId and cheker are separate fields with their own accessors (getCheckerId, getCheker);
     * changing one leaves the other as it was, so keep them in step when reassigning.
     */
    private String checkerId;//验房人（被指派人 Id）
    private String cheker;//当前处理人
    private String chekerMobileTel;//验房人电话
    private String workerId;//维修人Id
    private String workerName;//维修人
    private String workerMobileTel;//维修人电话

    private String reporterType;//报修人类型（值域：find_w012）
    /**
     * These summary strings sit alongside maintainItemList but are independent fields; replacing
     * the list does not update them, and setting them does not touch the list.
     */
    private String maintainItemNames;
    private String displayMaintainItemId;
    private String displayMaintainItemName;
    private String reporterId;
    private String reporterName;
    private String reporterPhone;
    /**
     * Times and dates in this bean, such as reportTime, planDay, createdDate and gMOpenDay, are
     * plain strings; nothing here parses or checks their format.
     */
    private String reportTime;
    private String handleResult;//处理结果
    private String address;
    private String emergencyLevel;//紧急程度（值域 find_w003）
    private String houseId;
    private String houseName;
    private String houseHoldId;
    private String houseHoldName;
    private String planDay;//上门日期
    /**
     * planTimeId and planTimeName are stored separately with no link between them, so a change of
     * visit slot must set both.
     */
    private String planTimeId;//上门时段Id
    private String planTimeName;//上门时段名称
    /**
     * Order status is a String here, while MaintainItemList.status is an int; the two use
     * different types and cannot be compared directly.
     */
    private String status;
    private boolean toDeveloper;//是否转发开发商
    /**
     * The show* flags are public fields. Only showAudit, showReceive, showAllot, showThird,
     * showSign and showReturnForm also have accessors; the rest are read and written directly as
     * fields. Either path changes the same value.
     */
    public boolean showAudit;//是否显示审核按钮
    public boolean showSign;//是否显示标记按钮
    public boolean showReceive;//是否显示接收
    public boolean showAllot;//是否显示分配
    public boolean showThird;//是否显示第3次电话回访
    public boolean showChangeWorker;//是否显示更换服务人
    public boolean showChangeChecker;//是否显示更换验房人
    public boolean showAddWorker;//是否显示加派服务人
    public boolean showAuditMaterial;//是否显示审核材料
    public boolean showApplyMaterial;//是否显示申请长材
    public boolean showClose;//是否显示关闭按钮
    public boolean showCheck;//是否显示验房
    public boolean showHandled;//是否显示待处理
    public boolean showAddApplyMaterial;//是否显示追加申请材料
    public boolean showActivate;//是否显示激活
    public boolean showCancel;//是否显示作废
    /**
     * Unset reads as 0, so an explicit 0 and a missing value look the same to callers.
     */
    private int payStatus;
    private String contentText;
    private String createdBy;
    private String createdByName;
    private String createdDate;
    /**
     * Identifies the process instance; processInstanceWorkLog is stored independently and nothing
     * here checks that its rows belong to this id.
     */
    private String actInstanceId;//流程实例Id
    private ProcessInstanceWorkLog processInstanceWorkLog;
    public AddWorkerLog addWorkerLog;
    public boolean showCostSettlement;//是否显示费用修改按钮
    public boolean showAddCost;//是否显示费用添加按钮
    /**
     * Read through isMaterialStatus, which returns this int code, not a boolean.
     */
    private int materialStatus;//0未申请材料，1已记录，0已申请，-1审核不通过,2已耗材
    /**
     * Has a getter but no setter, so outside this class the list is reached only through
     * getMaterialArray. That getter hands out the stored list itself, so adding to or clearing it
     * changes this order's data.
     */
    private  ArrayList<SelectWlBean.MaiterialList> materialArray;
    private  String materialAuditRemark;//材料审核不通过的原因


    public boolean showReturnForm;
    public boolean showUnauditMaterial;
    /**
     * returnFormRequestStatus is an int but hangupRequestStatus is a String. Test the first
     * numerically (== 2) and the second with equals ("2".equals(hangupRequestStatus)). An unset
     * int reads as 0, which is not among the codes listed for it.
     */
    public int returnFormRequestStatus;//	返单状态 -1为待提交 2为待审核 1为请求通过
    /**
     * An unset value here is null, so put the literal on the left of equals to avoid a
     * NullPointerException.
     */
    public String hangupRequestStatus;//	挂起状态 0为待提交 1为已提交 2为待审核 -1为请求不通过
    public boolean showReturnVisit;//是否显示回访按钮
    public boolean showVote;//是否显示投票按钮
    /**
     * Complaint attachments use AttachInfosBeans (type, name, url, handleType), not the url-only
     * AttachInfos held by the log rows.
     */
    public List<AttachInfosBeans> attachInfos;//投诉附件

    public boolean showHangup;//是否显示挂起工单
    public boolean showAuditHangup;//是否显示审核挂起
    public boolean showAuditReturnForm;//是否显示审核返单


    /**
     * Its accessors are getgMOpenDay and setgMOpenDay, keeping the field's lowercase first letter
     * after get/set.
     */
    private String gMOpenDay;//开荒日期
    /**
     * Held apart from emergencyLevel, which holds the code; nothing in this class derives one from
     * the other, so both must be set for them to agree.
     */
    private String emergencyLevelStr;
    private List<MaintainItemList> maintainItemList;

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public FormLogList getFormLogList() {
        return formLogList;
    }

    public void setFormLogList(FormLogList formLogList) {
        this.formLogList = formLogList;
    }

    public boolean isToDeveloper() {
        return toDeveloper;
    }

    public void setToDeveloper(boolean toDeveloper) {
        this.toDeveloper = toDeveloper;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public   ArrayList<SelectWlBean.MaiterialList> getMaterialArray() {
        return materialArray;
    }

    public String getMaterialAuditRemark() {
        return materialAuditRemark;
    }

    public void setMaterialAuditRemark(String materialAuditRemark) {
        this.materialAuditRemark = materialAuditRemark;
    }

    /**
     * Returns the stored list itself, or null if setMaintainItemList was never called.
     */
    public List<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    public void setMaintainItemList(List<MaintainItemList> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerMobileTel() {
        return workerMobileTel;
    }

    public void setWorkerMobileTel(String workerMobileTel) {
        this.workerMobileTel = workerMobileTel;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getChekerMobileTel() {
        return chekerMobileTel;
    }

    public void setChekerMobileTel(String chekerMobileTel) {
        this.chekerMobileTel = chekerMobileTel;
    }

    public String getCheker() {
        return cheker;
    }

    public void setCheker(String cheker) {
        this.cheker = cheker;
    }

    public String getgMOpenDay() {
        return gMOpenDay;
    }

    public void setgMOpenDay(String gMOpenDay) {
        this.gMOpenDay = gMOpenDay;
    }

    public String getEmergencyLevelStr() {
        return emergencyLevelStr;
    }

    public void setEmergencyLevelStr(String emergencyLevelStr) {
        this.emergencyLevelStr = emergencyLevelStr;
    }

    /**
     * Url-only attachment used by FormLogLows rows. It is a different type from the four-field
     * AttachInfos nested in ProcessInstanceWorkLog.Rows and from AttachInfosBeans, even though the
     * names overlap.
     */
    public class AttachInfos {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One service item on the order with its cost breakdown. Every money and hour figure is a
     * String, so any arithmetic needs parsing and null handling first, e.g. "2.5" must become 2.5.
     * Only workNum and status are ints, and they read 0 when unset.
     */
    public class MaintainItemList {
        private String maintainFormId;
        private String maintainItemId;
        private String maintainItemName;
        private String name;//服务人名称
        /**
         * Held as a string, so test with "1".equals(calType); an unset value is null and matches
         * neither "0" nor "1".
         */
        private String calType;//计算方式：0=非按时计算，1=按时计算
        private String workerPay;// 服务费用
        private String workHourLong;//工时时长
        private String workHourPrice;//单价
        private String singleHourWorkerPay;//单时服务费用
        private String measuresPay;//	措施费
        private String managerPay;//管理费
        private String profitPay;//利润
        private String taxPay;//税金
        private String workHourNums;//实际总工时
        private String workHourMoney;//实际工时总金额
        private String auditTime;
        private String auditRemark;//审核备注
        private String auditorId;//审核人





        public String getWorkHourLong() {
            return workHourLong;
        }

        public void setWorkHourLong(String workHourLong) {
            this.workHourLong = workHourLong;
        }

        public String getWorkHourPrice() {
            return workHourPrice;
        }

        public void setWorkHourPrice(String workHourPrice) {
            this.workHourPrice = workHourPrice;
        }

        public String getSingleHourWorkerPay() {
            return singleHourWorkerPay;
        }

        public void setSingleHourWorkerPay(String singleHourWorkerPay) {
            this.singleHourWorkerPay = singleHourWorkerPay;
        }

        public String getWorkerPay() {
            return workerPay;
        }

        public void setWorkerPay(String workerPay) {
            this.workerPay = workerPay;
        }

        public String getMeasuresPay() {
            return measuresPay;
        }

        public void setMeasuresPay(String measuresPay) {
            this.measuresPay = measuresPay;
        }

        public String getManagerPay() {
            return managerPay;
        }

        public void setManagerPay(String managerPay) {
            this.managerPay = managerPay;
        }

        public String getProfitPay() {
            return profitPay;
        }

        public void setProfitPay(String profitPay) {
            this.profitPay = profitPay;
        }

        public String getTaxPay() {
            return taxPay;
        }

        public void setTaxPay(String taxPay) {
            this.taxPay = taxPay;
        }

        public String getWorkHourNums() {
            return workHourNums;
        }

        public void setWorkHourNums(String workHourNums) {
            this.workHourNums = workHourNums;
        }

        public String getWorkHourMoney() {
            return workHourMoney;
        }

        public void setWorkHourMoney(String workHourMoney) {
            this.workHourMoney = workHourMoney;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public String getAuditorId() {
            return auditorId;
        }

        public void setAuditorId(String auditorId) {
            this.auditorId = auditorId;
        }

        public String getMaintainFormId() {
            return maintainFormId;
        }

        public void setMaintainFormId(String maintainFormId) {
            this.maintainFormId = maintainFormId;
        }

        public String getMaintainItemId() {
            return maintainItemId;
        }

        public void setMaintainItemId(String maintainItemId) {
            this.maintainItemId = maintainItemId;
        }

        public String getMaintainItemName() {
            return maintainItemName;
        }

        public void setMaintainItemName(String maintainItemName) {
            this.maintainItemName = maintainItemName;
        }

        public String getCalType() {
            return calType;
        }

        public void setCalType(String calType) {
            this.calType = calType;
        }

        /**
         * Reads workNum, which is declared further down; field position in a class body does not
         * matter to methods.
         */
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

        /**
         * Declared after the accessors that use them; they behave like the fields at the top of
         * the class.
         */
        private int workNum;//服务数量
        private String workMoney;// 服务费用
        private int status;//服务项目状态  字典From Find_w001

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * hourPrice and workPay are separate from workHourPrice and workerPay; each has its own
         * accessor pair and none is derived from another here.
         */
        private String hourPrice;//工时单价
        private String workPay;//收费金额，转换之前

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

        /**
         * Returns the stored list itself, or null if setSkills was never called.
         */
        public List<String> getSkills() {
            return skills;
        }

        public void setSkills(List<String> skills) {
            this.skills = skills;
        }

        private List<String> skills;

    }


    /**
     * Wraps the operation-log rows. getRows returns that list directly, so it stays null until
     * setRows runs.
     */
    public class FormLogList {
        private ArrayList<FormLogLows> rows;

        public ArrayList<FormLogLows> getRows() {
            return rows;
        }

        public void setRows(ArrayList<FormLogLows> rows) {
            this.rows = rows;
        }
    }

    /**
     * One operation-log entry: who acted, when, what was done and any attachments. Its attachInfos
     * element type resolves to the outer url-only MyWordOrderDetail.AttachInfos, because
     * FormLogLows declares no nested class of that name.
     */
    public class FormLogLows {
        private String handlerId;//操作人Id
        private String handlerIdName;//操作人名字
        private String logTime;//时间
        private String operName;//操作描述
        private String oper;//oper为visit 且 operName包含合格时，为合格回访
        private String workReport;//描述

        private ArrayList<AttachInfos> attachInfos;//附件

        public String getHandlerId() {
            return handlerId;
        }

        public void setHandlerId(String handlerId) {
            this.handlerId = handlerId;
        }

        public String getHandlerIdName() {
            return handlerIdName;
        }

        public void setHandlerIdName(String handlerIdName) {
            this.handlerIdName = handlerIdName;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getWorkReport() {
            return workReport;
        }

        public void setWorkReport(String workReport) {
            this.workReport = workReport;
        }

        public ArrayList<AttachInfos> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<AttachInfos> attachInfos) {
            this.attachInfos = attachInfos;
        }
    }

    public String getReporterType() {
        return reporterType;
    }

    public void setReporterType(String reporterType) {
        this.reporterType = reporterType;
    }

    public String getDisplayMaintainItemId() {
        return displayMaintainItemId;
    }

    public void setDisplayMaintainItemId(String displayMaintainItemId) {
        this.displayMaintainItemId = displayMaintainItemId;
    }

    public String getDisplayMaintainItemName() {
        return displayMaintainItemName;
    }

    public void setDisplayMaintainItemName(String displayMaintainItemName) {
        this.displayMaintainItemName = displayMaintainItemName;
    }

    public String getMaintainItemNames() {
        return maintainItemNames;
    }

    public void setMaintainItemNames(String maintainItemNames) {
        this.maintainItemNames = maintainItemNames;
    }

    public AddWorkerLog getAddWorkerLog() {
        return addWorkerLog;
    }

    public void setAddWorkerLog(AddWorkerLog addWorkerLog) {
        this.addWorkerLog = addWorkerLog;
    }

    public ProcessInstanceWorkLog getProcessInstanceWorkLog() {
        return processInstanceWorkLog;
    }

    public void setProcessInstanceWorkLog(ProcessInstanceWorkLog processInstanceWorkLog) {
        this.processInstanceWorkLog = processInstanceWorkLog;
    }

    /**
     * Accessor over the public showAudit field; calling setShowAudit and assigning the field
     * directly have the same effect.
     */
    public boolean isShowAudit() {
        return showAudit;
    }

    public void setShowAudit(boolean showAudit) {
        this.showAudit = showAudit;
    }

    public boolean isShowReceive() {
        return showReceive;
    }

    public void setShowReceive(boolean showReceive) {
        this.showReceive = showReceive;
    }

    public boolean isShowAllot() {
        return showAllot;
    }

    public void setShowAllot(boolean showAllot) {
        this.showAllot = showAllot;
    }

    public boolean isShowThird() {
        return showThird;
    }

    public void setShowThird(boolean showThird) {
        this.showThird = showThird;
    }

    public boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    /**
     * Returns the raw int code; compare it against the codes listed on materialStatus, e.g. -1 for
     * a failed audit.
     */
    public int isMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(int materialStatus) {
        this.materialStatus = materialStatus;
    }

    public boolean isShowReturnForm() {
        return showReturnForm;
    }

    public void setShowReturnForm(boolean showReturnForm) {
        this.showReturnForm = showReturnForm;
    }

    public int getReturnFormRequestStatus() {
        return returnFormRequestStatus;
    }

    public void setReturnFormRequestStatus(int returnFormRequestStatus) {
        this.returnFormRequestStatus = returnFormRequestStatus;
    }

    public String getHangupRequestStatus() {
        return hangupRequestStatus;
    }

    public void setHangupRequestStatus(String hangupRequestStatus) {
        this.hangupRequestStatus = hangupRequestStatus;
    }

    /**
     * Returns the AttachInfosBeans list; FormLogLows.getAttachInfos returns a list of a different
     * element type, so the two cannot be mixed.
     */
    public List<AttachInfosBeans> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(List<AttachInfosBeans> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getCheckerId() {
        return checkerId;
    }

    public void setCheckerId(String checkerId) {
        this.checkerId = checkerId;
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

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseHoldId() {
        return houseHoldId;
    }

    public void setHouseHoldId(String houseHoldId) {
        this.houseHoldId = houseHoldId;
    }

    public String getHouseHoldName() {
        return houseHoldName;
    }

    public void setHouseHoldName(String houseHoldName) {
        this.houseHoldName = houseHoldName;
    }

    public String getPlanDay() {
        return planDay;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public String getPlanTimeId() {
        return planTimeId;
    }

    public void setPlanTimeId(String planTimeId) {
        this.planTimeId = planTimeId;
    }

    public String getPlanTimeName() {
        return planTimeName;
    }

    public void setPlanTimeName(String planTimeName) {
        this.planTimeName = planTimeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getActInstanceId() {
        return actInstanceId;
    }

    public void setActInstanceId(String actInstanceId) {
        this.actInstanceId = actInstanceId;
    }

    /**
     * Page of added-worker requests. Only rows has accessors; current, pageCount, pageSize,
     * rowCount and total are private Strings with none, so code outside MyWordOrderDetail cannot
     * read them through normal calls.
     */
    public class AddWorkerLog {
        private ArrayList<Rows> rows;
        private String current;
        private String pageCount;
        private String pageSize;
        private String rowCount;
        private String total;

        public ArrayList<Rows> getRows() {
            return rows;
        }

        public void setRows(ArrayList<Rows> rows) {
            this.rows = rows;
        }

        /**
         * One added-worker request. It is a separate type from ProcessInstanceWorkLog.Rows despite
         * the shared simple name, so code outside must qualify which Rows it means, as in
         * AddWorkerLog.Rows.
         */
        public class Rows {
            private String id;
            private String workerId;
            private String workerName;
            private String performance;
            /**
             * Unset reads as false. The accessors isAllow and setAllow give the JavaBeans property
             * name allow, while the field is named isAllow, so tools that bind by field name and
             * tools that bind by accessor see different names.
             */
            private boolean isAllow;//是否同意
            private String mobileTel;
            private String audit;
            private String workerReason;//申请原因

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWorkerId() {
                return workerId;
            }

            public void setWorkerId(String workerId) {
                this.workerId = workerId;
            }

            public String getWorkerName() {
                return workerName;
            }

            public void setWorkerName(String workerName) {
                this.workerName = workerName;
            }

            public String getPerformance() {
                return performance;
            }

            public void setPerformance(String performance) {
                this.performance = performance;
            }

            public boolean isAllow() {
                return isAllow;
            }

            /**
             * The parameter is named allow, so isAllow here can only mean the field and no this.
             * prefix is needed.
             */
            public void setAllow(boolean allow) {
                isAllow = allow;
            }

            public String getMobileTel() {
                return mobileTel;
            }

            public void setMobileTel(String mobileTel) {
                this.mobileTel = mobileTel;
            }

            public String getAudit() {
                return audit;
            }

            public void setAudit(String audit) {
                this.audit = audit;
            }

            public String getWorkerReason() {
                return workerReason;
            }

            public void setWorkerReason(String workerReason) {
                this.workerReason = workerReason;
            }
        }
    }

    /**
     * Page of process-instance log rows. Neither it nor its nested Rows and AttachInfos declare
     * accessors, so their private fields are reachable only from inside MyWordOrderDetail's body,
     * where Java allows access to nested classes' private members, or by reflection.
     */
    public class ProcessInstanceWorkLog {
        private ArrayList<Rows> rows;
        private String current;//当前页码
        private String pageCount;
        private String pageSize;
        private String rowCount;
        private String total;

        /**
         * One process step: who handled it, the node, the time, a remark and the attachments added
         * at that step.
         */
        public class Rows {
            /**
             * AttachInfos here resolves to the class nested just below, which shadows the outer
             * url-only MyWordOrderDetail.AttachInfos inside Rows.
             */
            private ArrayList<AttachInfos> attachInfos;
            private String workUserId;
            private String workUserName;//处理人名称
            private String nodeName;
            private String eventTime;// 处理时间
            private String remark; //备注

            /**
             * Has the same four fields as AttachInfosBeans but is a distinct type; values only
             * move between the two by copying each field.
             */
            public class AttachInfos {

                private String type;//附件类型
                private String name;//附件名
                private String url;//附件路径
                /**
                 * Kept as a String, so match codes with equals, not startsWith, since "2" is a
                 * prefix of "21" and "22".
                 */
                private String handleType;//处理类型 10 上门指派 11 上门改指派 12 上门验房 13 维修验收 ‘14 空置验收’ 15 其他验收 16 二次反馈 17短信回访 18电话回访 19 三级人工回访 20回访查看 21退回不合理 22申请复合材料 2 退回到分配 3 申请材料 4复合材料 5 退回到上门 6 验证操作 7 重新上门操作 8 最终操作 9 电话回访审核操作 99 业务办理
            }
        }
    }

    /**
     * Element type of the top-level complaint attachInfos list. Unlike the attachment class nested
     * in ProcessInstanceWorkLog.Rows, it has full accessors for all four fields.
     */
    public class AttachInfosBeans {
        private String type;
        private String name;
        private String url;
        private String handleType;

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

        public String getHandleType() {
            return handleType;
        }

        public void setHandleType(String handleType) {
            this.handleType = handleType;
        }
    }
}
