package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One day's time ranges and on/off flag, as sent in the coach plan time JSON map.
 */
public class ConvertOppointTimeBean {

    /**
     * Null when the day has no ranges. checked is false by default, so a new day is off.
     */
    private ArrayList<String> time;
    private boolean checked;

    public ArrayList<String> getTime() {
        return time;
    }

    public void setTime(ArrayList<String> time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
