/*
 * Carries a worker change as plain strings: an id, the new worker's id and name, and a work
 * report. The class only stores what the setters are given and does no checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Request body for changing the worker of a repair form.
 */
public class ChangeWorker {

    private String id;
    private String workerId;
    private String workerName;
    /**
     * Free text sent along with the change.
     */
    private String workReport;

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

    public String getWorkReport() {
        return workReport;
    }

    public void setWorkReport(String workReport) {
        this.workReport = workReport;
    }
}
