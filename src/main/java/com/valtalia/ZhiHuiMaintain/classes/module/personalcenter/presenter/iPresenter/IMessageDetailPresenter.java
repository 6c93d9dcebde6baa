package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMessageDetailPresenter  {

    //<editor-fold desc="加载数据">
    void loadDetail(String messageId);
   //</editor-fold>


    //<editor-fold desc="修改消息已读">
    void read(String messageId);
    //</editor-fold>

    //<editor-fold desc="设置更新消息状态">
    void updatamessagestatus(String messageId, String status);
    //</editor-fold>

    //<editor-fold desc="加载返租消息详情">
    void loadLeaseDetail(String messageId);
    //</editor-fold>

    void loadDataDetail(String messageId);


    /**
     * 获取推送消息通知的模糊列表
     * @param id
     */
    void getMessageList(String id);

    /**
     * 下拉刷新 上拉加载
     */
    void initXrfreshView(XRefreshView xrefresh);
}
