/*
 * Holds one patrol task with its owner, community, status, dates and list of steps, as both a
 * greenDAO entity and a Serializable object. Most fields map straight to columns. The step list
 * can't, so the nested TaskStepsConverter turns it into JSON text on write and back into a list on
 * read, with null passing through unchanged both ways. Both constructors are marked @Keep, so the
 * greenDAO generator leaves them as written.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A patrol/inspection task with its steps. Parsed from the server's JSON and kept offline in
 * greenDAO (table INSPECTION_BEAN, see InspectionBeanDao).
 */
@Entity
public class InspectionBean implements Serializable {

    /** Task id; the primary key. */
    @Id
    private String id;
    private String name;
    /** "1" patrol, "2" inspection, "3" maintenance, "4" repair, "5" run, "6" quality patrol. */
    private String workType;
    /** Set locally: the user who downloaded the task. */
    private String userId;
    /** Set locally: the community it was downloaded in. */
    private String communityId;
    private String communityName;
    /** Task status; set to "10" when downloaded and "5" when finished offline. */
    private String status;
    /**
     * The start and end dates are stored as the strings given; nothing here parses or orders them.
     */
    private String startDate;
    private String endDate;
    /** "true" once the task was received. */
    private String received;
    private String taskType;
    private String checkUserName;
    /** Steps of the task; stored as JSON text. Callers also read the field directly. */
    @Convert(converter = TaskStepsConverter.class, columnType = String.class)
    public ArrayList<CruiseItemDetailBean> taskSteps;

    @Keep
    public InspectionBean(String id, String name, String workType, String userId, String communityId,
            String communityName, String status, String startDate, String endDate, String received,
            String taskType, String checkUserName, ArrayList<CruiseItemDetailBean> taskSteps) {
        this.id = id;
        this.name = name;
        this.workType = workType;
        this.userId = userId;
        this.communityId = communityId;
        this.communityName = communityName;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.received = received;
        this.taskType = taskType;
        this.checkUserName = checkUserName;
        this.taskSteps = taskSteps;
    }

    /**
     * The empty constructor is also kept from regeneration; it leaves every field null for the
     * setters to fill.
     */
    @Keep
    public InspectionBean() {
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

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public ArrayList<CruiseItemDetailBean> getTaskSteps() {
        return taskSteps;
    }

    public void setTaskSteps(ArrayList<CruiseItemDetailBean> taskSteps) {
        this.taskSteps = taskSteps;
    }

    /** Stores the step list as JSON text. */
    public static class TaskStepsConverter implements PropertyConverter<ArrayList<CruiseItemDetailBean>, String> {

        @Override
        public ArrayList<CruiseItemDetailBean> convertToEntityProperty(String databaseValue) {
            // A null column, such as a row saved without steps, reads back as a null list rather
            // than an empty one.
            if (databaseValue == null) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // CruiseItemDetailBean objects rather than generic maps. For example, the text []
            // gives an empty list, and an array of two objects gives a list of two steps. A new
            // Gson is made on each call.
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<CruiseItemDetailBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(ArrayList<CruiseItemDetailBean> entityProperty) {
            // A null list is stored as a null column rather than passed to Gson, which would write
            // the text null, so null survives a round trip.
            if (entityProperty == null) {
                return null;
            }
            // An empty list becomes [], which reads back as an empty list, so empty and null stay
            // distinct in storage.
            return new Gson().toJson(entityProperty);
        }
    }
}
