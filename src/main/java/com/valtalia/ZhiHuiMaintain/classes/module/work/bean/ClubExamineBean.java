/*
 * Holds one card order record as plain values, with a getter and setter for each and no logic of
 * its own. Most field names match the keys listed in the block comment below. status,
 * cardActivateDate, cardEndDate and subMemberInfo are not among those keys, and cardPicWidth and
 * cardPicHeight are listed but have no field. The class implements Serializable, so a whole record
 * can be written out, for instance into an Intent extra. That requires every field type, SubMember
 * included, to be serializable as well.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubExamineBean implements Serializable {
    /*"id" : "订单ID",
            "clubId" : "合同Id",
            "name" : "姓名",
            "gender" : "性别",
            "certificateNo" : "证件号",
            "certificateTypeId" : "证件类型Id",
            "certificateType" : "证件类型",
            "advisorId" : "会籍顾问id",
            "advisor" : "会籍顾问",
            "address" : "地址",
            "mobilePhone" : "手机号",
            "userPic":"头像",
            "selectCardMode" : "选卡方式",
            "cardName" : "实体卡名称",
            "cardType" : "卡类型",
            "cardNo" : "卡号",
            "isEntityCard" : "是否存在实体卡",
            "mainCardNo" : "主卡卡号",
            "mainCardMember " : "主卡会员",
            "sourcePrice" : "优惠前金额",
            "preferentialMoney" : "优惠金额",
            "preferentialReason " : "优惠理由",
            "price" : "收费金额",
            "transferCardNo" : "转让卡卡号",
            "transferCardMember" : "转让卡会员",
            "turnPrice" : "转让金额",
            "marketPrice" : "实体卡价格",
            "leaderRemark" : "领导审批意见",
            "managerRemark" : "店长审批意见",
            "financeRemark" : "财务审批意见",
            "cardPicWidth" : "图片宽度",
            "cardPicHeight" : "图片高度"*/


    private String id;
    /**
     * Every identifier here, like this one, is kept as a String, so no numeric range or parsing
     * applies to it.
     */
    private String clubId;
    private String name;
    /**
     * Stored as given; no fixed set of values is enforced.
     */
    private String gender;
    private String certificateNo;
    /**
     * certificateTypeId and certificateType travel as a pair, an id and its name, and nothing in
     * this class keeps the two consistent.
     */
    private String certificateTypeId;
    private String certificateType;
    /**
     * advisorId and advisor form the same kind of unchecked id-and-name pair.
     */
    private String advisorId;
    private String advisor;
    private String address;
    private String mobilePhone;
    private String userPic;//用户头像
    private String selectCardMode;
    private String cardName;
    private String cardType;
    private String cardNo;
    /**
     * Primitive, so it reads false when it was never set. Its accessors are isEntityCard and
     * setEntityCard, with no "is" in the setter name.
     */
    private boolean isEntityCard;
    /**
     * mainCardNo and mainCardMember, like transferCardNo and transferCardMember below, are
     * independent strings; either may be null while the other is set.
     */
    private String mainCardNo;
    private String mainCardMember;
    /**
     * All amounts, namely this one, preferentialMoney, price, turnPrice and marketPrice, are held
     * as text. Any arithmetic on them needs parsing first, and a null means no value was given.
     */
    private String sourcePrice;
    private String preferentialMoney;
    private String preferentialReason;
    private String price;
    private String transferCardNo;
    private String transferCardMember;
    private String turnPrice;//转让金额
    private String marketPrice;//会籍卖的价格
    private String leaderRemark;//领导审批意见
    private String managerRemark;//店长审批意见
    private String financeRemark;//财务审批意见
    private String cardActivateDate;//卡的激活时间
    private String cardEndDate;//卡的到期时间

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this record;
     * it is null until set.
     */
    public ArrayList<SubMember> getSubMemberInfo() {
        return subMemberInfo;
    }

    public void setSubMemberInfo(ArrayList<SubMember> subMemberInfo) {
        this.subMemberInfo = subMemberInfo;
    }

    private ArrayList<SubMember> subMemberInfo;

    public String getFinanceRemark() {
        return financeRemark;
    }

    public void setFinanceRemark(String financeRemark) {
        this.financeRemark = financeRemark;
    }

    /**
     * Null until set; getCardPic hands back this same list, not a copy.
     */
    private ArrayList<String> cardPic;//图片列表

    public String getCardActivateDate() {
        return cardActivateDate;
    }

    public void setCardActivateDate(String cardActivateDate) {
        this.cardActivateDate = cardActivateDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public void setCardEndDate(String cardEndDate) {
        this.cardEndDate = cardEndDate;
    }

    public ArrayList<String> getCardPic() {
        return cardPic;
    }

    public void setCardPic(ArrayList<String> cardPic) {
        this.cardPic = cardPic;
    }

    /**
     * Free text with no values fixed by this class; nothing here checks or converts it.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(String certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getAdvisorId() {
        return advisorId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public String getAdvisor() {
        return advisor;
    }

    public void setAdvisor(String advisor) {
        this.advisor = advisor;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getSelectCardMode() {
        return selectCardMode;
    }

    public void setSelectCardMode(String selectCardMode) {
        this.selectCardMode = selectCardMode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public boolean isEntityCard() {
        return isEntityCard;
    }

    /**
     * The parameter name drops the "is" prefix, but it writes the isEntityCard field.
     */
    public void setEntityCard(boolean entityCard) {
        isEntityCard = entityCard;
    }

    public String getMainCardNo() {
        return mainCardNo;
    }

    public void setMainCardNo(String mainCardNo) {
        this.mainCardNo = mainCardNo;
    }

    public String getMainCardMember() {
        return mainCardMember;
    }

    public void setMainCardMember(String mainCardMember) {
        this.mainCardMember = mainCardMember;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getPreferentialReason() {
        return preferentialReason;
    }

    public void setPreferentialReason(String preferentialReason) {
        this.preferentialReason = preferentialReason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTransferCardNo() {
        return transferCardNo;
    }

    public void setTransferCardNo(String transferCardNo) {
        this.transferCardNo = transferCardNo;
    }

    public String getTransferCardMember() {
        return transferCardMember;
    }

    public void setTransferCardMember(String transferCardMember) {
        this.transferCardMember = transferCardMember;
    }

    public String getTurnPrice() {
        return turnPrice;
    }

    public void setTurnPrice(String turnPrice) {
        this.turnPrice = turnPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getLeaderRemark() {
        return leaderRemark;
    }

    public void setLeaderRemark(String leaderRemark) {
        this.leaderRemark = leaderRemark;
    }

    public String getManagerRemark() {
        return managerRemark;
    }

    public void setManagerRemark(String managerRemark) {
        this.managerRemark = managerRemark;
    }
}
