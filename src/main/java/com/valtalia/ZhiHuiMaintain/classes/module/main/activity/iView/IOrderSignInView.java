package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * 用户签到
 *
 */
public interface IOrderSignInView {
}
