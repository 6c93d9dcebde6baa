/*
 * Models the account profile in three parts: a UserVo with login identity and contact details, an
 * EmployeeVo with company, department and a duty list, and a list of RoleVos. The outer type and
 * every nested type implement Serializable, which Java serialization needs for each object in the
 * graph. None declares a serialVersionUID, so the runtime computes one from the class shape, and
 * adding or removing fields changes it. All members are plain getters and setters with no
 * validation or defaults.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User, employee and roles of the logged-in account; cached as JSON under "sp_user_info".
 */
public class UserInfoMsgBean implements Serializable {

    /**
     * All three parts are null until set, so a caller reading getUserVo().getId() or
     * getEmployeeVo().getCompany() must check the part for null first.
     */
    private UserVo userVo;
    private EmployeeVo employeeVo;
    /**
     * Roles keep the order they were given in. Duplicates are neither removed nor detected, and
     * the List field serializes only if the list instance itself is serializable.
     */
    private List<RoleVos> roleVos;

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public EmployeeVo getEmployeeVo() {
        return employeeVo;
    }

    public void setEmployeeVo(EmployeeVo employeeVo) {
        this.employeeVo = employeeVo;
    }

    public List<RoleVos> getRoleVos() {
        return roleVos;
    }

    public void setRoleVos(List<RoleVos> roleVos) {
        this.roleVos = roleVos;
    }

    /**
     * Identity of the login account. Its id and EmployeeVo's id are separate fields, and nothing
     * in this class links or compares them.
     */
    public static class UserVo implements Serializable {

        private String id;
        private String fullName;
        private String loginName;
        private String mobileTel;
        private String email;
        private String avatarSrc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public void setMobileTel(String mobileTel) {
            this.mobileTel = mobileTel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatarSrc() {
            return avatarSrc;
        }

        public void setAvatarSrc(String avatarSrc) {
            this.avatarSrc = avatarSrc;
        }
    }

    /**
     * Employee record. company and companyId are both stored as given, with no check that they
     * agree.
     */
    public static class EmployeeVo implements Serializable {

        private String id;
        private String fullName;
        private String mobileTel;
        private String companyId;
        private String company;
        private String department;
        /**
         * An employee can hold several department duties, kept in the given order. Like roleVos,
         * this list serializes only if the instance set here is serializable.
         */
        private List<DepartmentDuty> departmentDutyList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public void setMobileTel(String mobileTel) {
            this.mobileTel = mobileTel;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public List<DepartmentDuty> getDepartmentDutyList() {
            return departmentDutyList;
        }

        public void setDepartmentDutyList(List<DepartmentDuty> departmentDutyList) {
            this.departmentDutyList = departmentDutyList;
        }

        /**
         * Each duty pairs an id with a display name, and the two are set independently.
         */
        public static class DepartmentDuty implements Serializable {

            private String departmentDutyId;
            private String dutyName;

            public String getDepartmentDutyId() {
                return departmentDutyId;
            }

            public void setDepartmentDutyId(String departmentDutyId) {
                this.departmentDutyId = departmentDutyId;
            }

            public String getDutyName() {
                return dutyName;
            }

            public void setDutyName(String dutyName) {
                this.dutyName = dutyName;
            }

            /** Text shown in the duty picker. */
            public String getPickerViewText() {
                // Returns dutyName unchanged, so a duty without a name gives a null picker label.
                return dutyName;
            }
        }
    }

    /**
     * One role, held as three independent strings: id, codeName and roleCategoryCode. None is
     * checked or normalised here.
     */
    public static class RoleVos implements Serializable {

        private String id;
        private String codeName;
        private String roleCategoryCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public String getRoleCategoryCode() {
            return roleCategoryCode;
        }

        public void setRoleCategoryCode(String roleCategoryCode) {
            this.roleCategoryCode = roleCategoryCode;
        }
    }
}
