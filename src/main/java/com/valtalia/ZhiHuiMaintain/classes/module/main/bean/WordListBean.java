/*
 * Holds a public list of audit entries; the item class is static, so entries can be created
 * without a WordListBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

public class WordListBean {

    public List<WordListItemBean> auditWorkerArray;

    public static class WordListItemBean{
        public int audit;
        public String id;
        public String workerReason;
    }
}
