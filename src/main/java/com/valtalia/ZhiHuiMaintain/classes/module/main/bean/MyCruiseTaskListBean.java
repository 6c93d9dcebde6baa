/*
 * Holds one page of tasks and lets greenDAO store it as an entity whose only column is the rows
 * list. RowsConverter turns the list into JSON text with Gson on write, and back into RowBean
 * objects on read. RowBean must therefore stay a shape Gson can rebuild: renaming a field changes
 * the stored JSON keys, and rows saved under the old names read back with that field null. Both
 * constructors carry @Keep so that greenDAO's generator leaves them as written.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.List;

/**
 * One page of /cyberway-property-patrol/api/app/task/list. The last page read is also kept in
 * greenDAO (table MY_CRUISE_TASK_LIST_BEAN, no key, see MyCruiseTaskListBeanDao).
 */
@Entity
public class MyCruiseTaskListBean implements Serializable {

    /** Rows of the page; stored as JSON text. */
    @Convert(converter = RowsConverter.class, columnType = String.class)
    private List<RowBean> rows;

    /**
     * greenDAO's generated code can call this constructor with the list already converted from the
     * column.
     */
    @Keep
    public MyCruiseTaskListBean(List<RowBean> rows) {
        this.rows = rows;
    }

    /**
     * No-argument constructor that leaves rows null; a page built this way stores a NULL column.
     */
    @Keep
    public MyCruiseTaskListBean() {
    }

    public List<RowBean> getRows() {
        return rows;
    }

    public void setRows(List<RowBean> rows) {
        this.rows = rows;
    }

    /** A task of the list. */
    public static class RowBean implements Serializable {

        private String id;
        private String name;
        private String startDate;
        private String endDate;
        private String taskType;
        private String communityName;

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

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }
    }

    /** Stores the rows as JSON text. */
    public static class RowsConverter implements PropertyConverter<List<RowBean>, String> {

        @Override
        public List<RowBean> convertToEntityProperty(String databaseValue) {
            // A NULL column reads back as a null list, not an empty one, so callers must check for
            // null before iterating.
            if (databaseValue == null) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the generic List<RowBean> type, so Gson
            // builds RowBean objects rather than maps; a new Gson instance is made on every call.
            return new Gson().fromJson(databaseValue, new TypeToken<List<RowBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<RowBean> entityProperty) {
            // A null list is stored as NULL, which matches the read side; an empty list becomes
            // "[]" and reads back as an empty list.
            if (entityProperty == null) {
                return null;
            }
            return new Gson().toJson(entityProperty);
        }
    }
}
