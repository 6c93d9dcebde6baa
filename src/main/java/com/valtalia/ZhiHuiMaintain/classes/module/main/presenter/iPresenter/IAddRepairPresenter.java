/*
 * Declares five void operations: one keyed by a user id, one with no arguments, and three that
 * take File arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IAddRepairPresenter {

    void addRepair(String userId);

    void get_save_maintain();

    void post_file(List<File> file);

    void postVoiceFile(File file);

    void postVedioFile(File file);
}
