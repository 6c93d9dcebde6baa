/*
 * Holds four string values, each behind a plain getter and setter. Nothing converts them to
 * numbers, so callers must parse them and expect null for any value never set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

public class WorkReportNumBean {
    private String GDHC;

    public String getGDHC() {
        return GDHC;
    }

    public void setGDHC(String GDHC) {
        this.GDHC = GDHC;
    }

    public String getWDGD() {
        return WDGD;
    }

    public void setWDGD(String WDGD) {
        this.WDGD = WDGD;
    }

    public String getWTGJ() {
        return WTGJ;
    }

    public void setWTGJ(String WTGJ) {
        this.WTGJ = WTGJ;
    }

    public String getGDZB() {
        return GDZB;
    }

    public void setGDZB(String GDZB) {
        this.GDZB = GDZB;
    }

    private String WDGD;
    private String WTGJ;
    private String GDZB;
}
