/*
 * Declares step fetch, submit, save and multipart File calls; submitTask and saveTask take the
 * numbered Strings s1 to s4 and s1 to s5, so their meaning rests only on argument position.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IFillCruiseTaskPresenter {
    void geTaskItemStep(String taskId, String itemId);

    void submitTask(String taskId,String itemId,String s1,String s2,String s3,String s4);

    void saveTask(String taskId,String itemId,String s1,String s2,String s3,String s4,String s5);

    void sendMultipart(List<File> compressPaths);
}
