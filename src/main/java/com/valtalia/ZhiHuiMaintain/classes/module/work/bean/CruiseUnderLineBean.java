/*
 * Groups five typed lists in one object and only stores and hands them back, with no checks or
 * copies, so each getter returns the same list the setter received and changes made through it
 * show in the bean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Offline patrol data as the server sends it; each list is stored by CruiseDataSupportUtils.
 */
public class CruiseUnderLineBean {
    /**
     * Every list stays null until its setter runs, so a section that was never set reads as null,
     * not as an empty list; check for null before iterating.
     */
    private ArrayList<Task> tasks;
    private ArrayList<TaskStep> taskStep;
    private ArrayList<Problem> problem;
    private ArrayList<PatrolItem> patrolItem;
    private ArrayList<Attachment> attachment;

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public ArrayList<TaskStep> getTaskStep() {
        return taskStep;
    }

    public void setTaskStep(ArrayList<TaskStep> taskStep) {
        this.taskStep = taskStep;
    }

    public ArrayList<Problem> getProblem() {
        return problem;
    }

    public void setProblem(ArrayList<Problem> problem) {
        this.problem = problem;
    }

    public ArrayList<PatrolItem> getPatrolItem() {
        return patrolItem;
    }

    public void setPatrolItem(ArrayList<PatrolItem> patrolItem) {
        this.patrolItem = patrolItem;
    }

    public ArrayList<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        this.attachment = attachment;
    }
}
