package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * 我的工单
 *
 */
public interface IMyWorkOrderView {
}
