/*
 * Declares five void operations keyed by string ids; the last two also take a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseProblemDetailPresenter {
        void getProblemDetail(String id);

        void getDepartmentList(String id);

        void getDepartmentPersonList(String id);

        /**
         * type is a String rather than an enum, so the signature does not limit which values are
         * accepted.
         */
        void problemAppoint(String itemId, String departmentUserId, String type,
                            List<File> files);

        void problemCompeleted(String itemId, String remark,
                               List<File> files);
}
