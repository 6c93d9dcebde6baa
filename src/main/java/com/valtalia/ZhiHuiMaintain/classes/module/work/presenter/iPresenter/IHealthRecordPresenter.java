/*
 * Declares the single submit call that a health-record presenter implements.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

/**
 * Presenter contract for recording a member's body test.
 */
public interface IHealthRecordPresenter {
    /**
     * All 23 values before files are Strings in a fixed order, so swapping two neighbouring
     * arguments still compiles, and every value arrives unparsed.
     */
    void submit(String memberId, String checkTime, String age, String checkNum, String companyName, String height,
                String healthWater, String protein, String salt, String fat, String muscleWight, String noFatWight,
                String wight, String targetWight, String wightControl, String fatControl, String muscleControl,
                String totalGrade, String fatScore, String healthScore, String fatIndex, String supersession,
                String nodeType, List<File> files);
}
