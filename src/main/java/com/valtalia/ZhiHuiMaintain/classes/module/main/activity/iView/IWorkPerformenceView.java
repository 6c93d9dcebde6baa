package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * View contract for the work performance presenter; it calls nothing on its view.
 */
public interface IWorkPerformenceView {
}
