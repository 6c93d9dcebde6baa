/*
 * Plain holder for a member's id, name and mobile number; every field starts null and none is
 * checked.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One club member in the member search list.
 */
public class MemberBean {

    private String memberId;
    private String memberName;
    /**
     * Kept as text, so leading zeros or a plus sign survive.
     */
    private String mobilePhone;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
