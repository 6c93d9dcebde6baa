/*
 * Holds the staff profile as plain fields: name and phone, department and parent department names,
 * avatar, an online flag, a closing time value and a list of skills, each a name with a level
 * name. There is no logic, and every accessor stores or returns its field as it is.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import java.util.List;

/** The user's staff profile; cached as JSON under "sp_personInfo". */
public class PersonInfo {

    private String name;
    private String phone;
    private String deptName;
    private String parentDeptName;
    private String userPic;
    /** Clocked in. */
    private boolean online;
    /**
     * closingTimeLine is a primitive long, so it is 0 when never set, and this class gives it no
     * unit.
     */
    private long closingTimeLine;
    /**
     * skills is null until set.
     */
    private List<Skill> skills;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * online is a primitive boolean, so a profile that never set it reads as not clocked in.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getClosingTimeLine() {
        return closingTimeLine;
    }

    public void setClosingTimeLine(long closingTimeLine) {
        this.closingTimeLine = closingTimeLine;
    }

    /**
     * The stored list itself is returned, so changes made through it change this profile.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    /**
     * Skill pairs a skill name with a level name, both free text.
     */
    public static class Skill {

        private String skillName;
        private String skillLvName;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillLvName() {
            return skillLvName;
        }

        public void setSkillLvName(String skillLvName) {
            this.skillLvName = skillLvName;
        }
    }
}
