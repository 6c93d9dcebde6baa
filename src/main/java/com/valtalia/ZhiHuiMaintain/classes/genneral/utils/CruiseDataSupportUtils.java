/*
 * Mirrors a downloaded CruiseUnderLineBean into the LitePal tables for tasks, task steps,
 * problems, patrol items and attachments, scoped to one user id. updateForm decides the path. A
 * null bean or empty task list wipes that user's rows. No stored tasks means wipe, then insert
 * everything. Otherwise only incoming records whose id is not yet stored are inserted. Every saved
 * record is first stamped with the user id, which is the key that the queries and deletes here
 * filter on.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseUnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Problem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseDataSupportUtils {
    /**
     * 更新数据库数据
     *
     * @param cruiseUnderLineBean
     */
    public static void updateForm(CruiseUnderLineBean cruiseUnderLineBean, String uuid) {
        // A bean with no tasks is treated as having no data at all, so the user's problems,
        // attachments, steps and items are deleted too, even if the bean carries some of them.
        if (cruiseUnderLineBean == null || cruiseUnderLineBean.getTasks() == null || cruiseUnderLineBean.getTasks().size() <= 0) {
            delateAllData(uuid);
            return;
        }
        // Only the Task table decides between full and incremental loading; the other four tables
        // are not consulted.
        List<Task> allTask = DataSupport.where("userId=?", uuid).find(Task.class);
        if (allTask == null || allTask.size() <= 0) {
            // Clearing first matters when tasks are absent but other tables still hold rows for
            // this user: without it addAllData would insert those records a second time.
            delateAllData(uuid);
            addAllData(cruiseUnderLineBean, uuid);
        } else {
            addDataAfter(cruiseUnderLineBean, uuid);
        }
    }

    /**
     * 清空数据库数据
     */
    public static void delateAllData(String uuid) {
        // Deletes every row of the five types whose userId matches; rows belonging to other user
        // ids stay untouched.
        DataSupport.deleteAll(Problem.class, "userId=?", uuid);
        DataSupport.deleteAll(Attachment.class, "userId=?", uuid);
        DataSupport.deleteAll(Task.class, "userId=?", uuid);
        DataSupport.deleteAll(TaskStep.class, "userId=?", uuid);
        DataSupport.deleteAll(PatrolItem.class, "userId=?", uuid);
    }

    /**
     * 将所有的数据存入数据库
     *
     * @param cruiseUnderLineBean
     * @param uuid
     */
    public static void addAllData(CruiseUnderLineBean cruiseUnderLineBean, String uuid) {
        // Each list is null-checked on its own, so a bean may omit any of them. Every element gets
        // the user id before save so that later userId queries and deletes reach it. No duplicate
        // check is made, so this relies on the caller having emptied the tables.
        if (cruiseUnderLineBean.getAttachment() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getAttachment().size(); i++) {
                cruiseUnderLineBean.getAttachment().get(i).setUserId(uuid);
                cruiseUnderLineBean.getAttachment().get(i).save();
            }
        }
        if (cruiseUnderLineBean.getPatrolItem() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getPatrolItem().size(); i++) {
                cruiseUnderLineBean.getPatrolItem().get(i).setUserId(uuid);
                cruiseUnderLineBean.getPatrolItem().get(i).save();
            }
        }
        if (cruiseUnderLineBean.getProblem() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getProblem().size(); i++) {
                cruiseUnderLineBean.getProblem().get(i).setUserId(uuid);
                cruiseUnderLineBean.getProblem().get(i).save();
            }
        }
        if (cruiseUnderLineBean.getTasks() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getTasks().size(); i++) {
                cruiseUnderLineBean.getTasks().get(i).setUserId(uuid);
                cruiseUnderLineBean.getTasks().get(i).save();
            }
        }
        if (cruiseUnderLineBean.getTaskStep() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getTaskStep().size(); i++) {
                cruiseUnderLineBean.getTaskStep().get(i).setUserId(uuid);
                cruiseUnderLineBean.getTaskStep().get(i).save();
            }
        }
    }

    /**
     * 增量存储数据
     *
     * @param cruiseUnderLineBean
     * @param uuid
     */
    public static void addDataAfter(CruiseUnderLineBean cruiseUnderLineBean, String uuid) {
        // Incremental insert: records already stored are left as they are. Only records with
        // unseen ids are added.
        if (cruiseUnderLineBean.getTasks() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getTasks().size(); i++) {
                // The stored tasks are re-read for every incoming task, so a task saved earlier in
                // this loop is seen. For example, if two incoming tasks share taskId "A" and none
                // is stored, the first is saved and the second finds "A" and is skipped.
                List<Task> allTask = DataSupport.where("userId=?", uuid).find(Task.class);
                boolean isContains = false;
                for (int j = 0; j < allTask.size(); j++) {
                    if (cruiseUnderLineBean.getTasks().get(i).getTaskId().equals(allTask.get(j).getTaskId())) {
                        isContains = true;
                    }
                }
                // The scan over stored rows has no early exit, but the flag only ever turns true,
                // so the outcome is the same.
                if (!isContains) {
                    cruiseUnderLineBean.getTasks().get(i).setUserId(uuid);
                    cruiseUnderLineBean.getTasks().get(i).save();
                }
            }
        }
        // Same pattern as tasks, matching on stepId.
        if (cruiseUnderLineBean.getTaskStep() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getTaskStep().size(); i++) {
                List<TaskStep> allTaskStep = DataSupport.where("userId=?", uuid).find(TaskStep.class);
                boolean isContains = false;
                for (int j = 0; j < allTaskStep.size(); j++) {
                    if (cruiseUnderLineBean.getTaskStep().get(i).getStepId().equals(allTaskStep.get(j).getStepId())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    cruiseUnderLineBean.getTaskStep().get(i).setUserId(uuid);
                    cruiseUnderLineBean.getTaskStep().get(i).save();
                }
            }
        }
        // Same pattern, matching on problemId.
        if (cruiseUnderLineBean.getProblem() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getProblem().size(); i++) {
                List<Problem> allProblem = DataSupport.where("userId=?", uuid).find(Problem.class);
                boolean isContains = false;
                for (int j = 0; j < allProblem.size(); j++) {
                    if (cruiseUnderLineBean.getProblem().get(i).getProblemId().equals(allProblem.get(j).getProblemId())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    cruiseUnderLineBean.getProblem().get(i).setUserId(uuid);
                    cruiseUnderLineBean.getProblem().get(i).save();
                }
            }
        }

        // Same pattern, matching on itemId.
        if (cruiseUnderLineBean.getPatrolItem() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getPatrolItem().size(); i++) {
                List<PatrolItem> allPatrolItem = DataSupport.where("userId=?", uuid).find(PatrolItem.class);
                boolean isContains = false;
                for (int j = 0; j < allPatrolItem.size(); j++) {
                    if (cruiseUnderLineBean.getPatrolItem().get(i).getItemId().equals(allPatrolItem.get(j).getItemId())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    cruiseUnderLineBean.getPatrolItem().get(i).setUserId(uuid);
                    cruiseUnderLineBean.getPatrolItem().get(i).save();
                }
            }
        }
        // Same pattern, matching on attachmentId.
        if (cruiseUnderLineBean.getAttachment() != null) {
            for (int i = 0; i < cruiseUnderLineBean.getAttachment().size(); i++) {
                List<Attachment> allAttachment = DataSupport.where("userId=?", uuid).find(Attachment.class);
                boolean isContains = false;
                for (int j = 0; j < allAttachment.size(); j++) {
                    if (cruiseUnderLineBean.getAttachment().get(i).getAttachmentId().equals(allAttachment.get(j).getAttachmentId())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    cruiseUnderLineBean.getAttachment().get(i).setUserId(uuid);
                    cruiseUnderLineBean.getAttachment().get(i).save();
                }
            }
        }
    }
}
