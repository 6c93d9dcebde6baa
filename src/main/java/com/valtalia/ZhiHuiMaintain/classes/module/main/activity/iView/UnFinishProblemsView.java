package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * View contract for the unfinished problems screen; its presenter calls nothing on it.
 */
public interface UnFinishProblemsView {
}
