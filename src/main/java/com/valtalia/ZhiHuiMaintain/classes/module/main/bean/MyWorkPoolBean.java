/*
 * Holds one page of work-pool results: five paging values kept as text and a list of RowBean
 * entries, each of which may carry a nested WorkFormItemVo with requirement details such as
 * gender, grade, place and head count. Every class here is a plain holder with matched getter and
 * setter pairs and no logic, so nothing checks ranges, parses numbers or keeps the paging values
 * consistent with the size of rows. RowBean and WorkFormItemVo are non-static inner classes, so
 * code that builds them by hand must go through an existing enclosing instance, as in page.new
 * RowBean(). Every field stays null until something sets it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

public class MyWorkPoolBean {

    /**
     * Paging values are strings, so callers must parse them, and Integer.parseInt throws on a null
     * or non-numeric value; nothing here ties current, pageSize, pageCount or rowCount to each
     * other or to rows.size().
     */
    private String current;
    private String total;
    private String pageSize;
    private String pageCount;
    private String rowCount;
    /**
     * This list is public and is also reached through getRows and setRows, so direct field access
     * and the accessors act on one shared reference; it is null until assigned.
     */
    public  ArrayList<RowBean> rows;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this page.
     */
    public ArrayList<RowBean> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to it show up here;
     * passing null clears the rows.
     */
    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Total and rowCount are separate strings with their own setters; nothing here says which one
     * callers should use or keeps the two equal.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * One work-pool entry; as a non-static inner class each instance holds a hidden reference to
     * the MyWorkPoolBean it was created from, so static code cannot build one with a plain new.
     */
    public class RowBean {

        private String id;
        /**
         * Several values come in pairs, such as workType and workTypeName, formType and
         * formTypeName, or status and statusName; each half is stored on its own and nothing keeps
         * a pair in step, so setting one leaves the other as it was.
         */
        private String workType;
        private String formType;
        private String name;
        private String formNo;
        /**
         * Dates and the inspection time are raw strings with no format enforced; any date parsing,
         * and its failure on null or malformed text, is left to the caller.
         */
        private String startDate;
        private String endDate;
        private String emergencyLevel;
        /**
         * Status and assignStatus are independent values, each with its own display name, so a row
         * can change one without the other.
         */
        private String status;
        private String assignStatus;
        private String formTypeName;
        private String workTypeName;
        private String statusName;
        private String emergencyLevelName;
        private String assignStatusName;
        private String inspectTime;
        private String inspectUserName;
        private String inspectResult;
        /**
         * Nested requirement details for this entry; null when absent, so callers must check it
         * before calling its getters.
         */
        private WorkFormItemVo workFormItemVo;
        /**
         * Its getter and setter keep this exact spelling, getComunityName and setComunityName, so
         * any code that refers to the field must match that name.
         */
        private String comunityName;

        public String getInspectTime() {
            return inspectTime;
        }

        public void setInspectTime(String inspectTime) {
            this.inspectTime = inspectTime;
        }

        public String getInspectUserName() {
            return inspectUserName;
        }

        public void setInspectUserName(String inspectUserName) {
            this.inspectUserName = inspectUserName;
        }

        public String getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(String inspectResult) {
            this.inspectResult = inspectResult;
        }

        /**
         * Returns the nested object itself, so edits made through it change this row's details.
         */
        public WorkFormItemVo getWorkFormItemVo() {
            return workFormItemVo;
        }

        public void setWorkFormItemVo(WorkFormItemVo workFormItemVo) {
            this.workFormItemVo = workFormItemVo;
        }

        public String getComunityName() {
            return comunityName;
        }

        public void setComunityName(String comunityName) {
            this.comunityName = comunityName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }



        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getFormType() {
            return formType;
        }

        public void setFormType(String formType) {
            this.formType = formType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFormNo() {
            return formNo;
        }

        public void setFormNo(String formNo) {
            this.formNo = formNo;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        public void setEmergencyLevel(String emergencyLevel) {
            this.emergencyLevel = emergencyLevel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAssignStatus() {
            return assignStatus;
        }

        public void setAssignStatus(String assignStatus) {
            this.assignStatus = assignStatus;
        }

        public String getFormTypeName() {
            return formTypeName;
        }

        public void setFormTypeName(String formTypeName) {
            this.formTypeName = formTypeName;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getEmergencyLevelName() {
            return emergencyLevelName;
        }

        public void setEmergencyLevelName(String emergencyLevelName) {
            this.emergencyLevelName = emergencyLevelName;
        }

        public String getAssignStatusName() {
            return assignStatusName;
        }

        public void setAssignStatusName(String assignStatusName) {
            this.assignStatusName = assignStatusName;
        }

        /**
         * Requirement details nested in a row; being an inner class of RowBean, which is itself
         * inner to MyWorkPoolBean, a hand-built instance needs an existing row, as in row.new
         * WorkFormItemVo().
         */
        public class WorkFormItemVo {

            /**
             * Most requirements exist only as a Name field, while department has both
             * departmentRequirement and departmentRequirementName; the two department fields are
             * set separately and never derived from each other.
             */
            private String genderRequirement;
            private String gradeRequirementName;
            private String placeName;
            private String professionName;
            /**
             * Time quota and the head count requirement are strings, so arithmetic on them needs
             * parsing by the caller and fails on null or non-numeric text.
             */
            private String timeQuota;
            private String professionRequirementName;
            private String peopleNumRequirement;
            private String specialQualificationRequirementName;
            private String jobQualificationRequirementName;
            private String departmentRequirementName;
            private String departmentRequirement;

            public String getDepartmentRequirementName() {
                return departmentRequirementName;
            }

            public void setDepartmentRequirementName(String departmentRequirementName) {
                this.departmentRequirementName = departmentRequirementName;
            }

            public String getProfessionName() {
                return professionName;
            }

            public void setProfessionName(String professionName) {
                this.professionName = professionName;
            }

            public String getSpecialQualificationRequirementName() {
                return specialQualificationRequirementName;
            }

            public void setSpecialQualificationRequirementName(String specialQualificationRequirementName) {
                this.specialQualificationRequirementName = specialQualificationRequirementName;
            }

            public String getJobQualificationRequirementName() {
                return jobQualificationRequirementName;
            }

            public void setJobQualificationRequirementName(String jobQualificationRequirementName) {
                this.jobQualificationRequirementName = jobQualificationRequirementName;
            }

            public String getProfessionRequirementName() {
                return professionRequirementName;
            }

            public void setProfessionRequirementName(String professionRequirementName) {
                this.professionRequirementName = professionRequirementName;
            }

            public String getPeopleNumRequirement() {
                return peopleNumRequirement;
            }

            public void setPeopleNumRequirement(String peopleNumRequirement) {
                this.peopleNumRequirement = peopleNumRequirement;
            }

            public String getGenderRequirement() {
                return genderRequirement;
            }

            public void setGenderRequirement(String genderRequirement) {
                this.genderRequirement = genderRequirement;
            }

            public String getGradeRequirementName() {
                return gradeRequirementName;
            }

            public void setGradeRequirementName(String gradeRequirementName) {
                this.gradeRequirementName = gradeRequirementName;
            }

            public String getDepartmentRequirement() {
                return departmentRequirement;
            }

            public void setDepartmentRequirement(String departmentRequirement) {
                this.departmentRequirement = departmentRequirement;
            }

            public String getPlaceName() {
                return placeName;
            }

            public void setPlaceName(String placeName) {
                this.placeName = placeName;
            }


            public String getTimeQuota() {
                return timeQuota;
            }

            public void setTimeQuota(String timeQuota) {
                this.timeQuota = timeQuota;
            }
        }

    }
}
