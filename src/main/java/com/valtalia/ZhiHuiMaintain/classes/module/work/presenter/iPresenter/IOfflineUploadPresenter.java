/*
 * Declares four void operations, three of which take no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IOfflineUploadPresenter {
    void selectData();
    /**
     * files is a List of Lists of File, so each entry holds several files of its own, alongside
     * the billId and remark string lists.
     */
    void upload(String patrolTaskId,List<String> billId,List<String> remark, List<List<File>> files);

    void delete();

    void submit();
}
