/*
 * Interface with no methods; MyReceiver implements it and passes itself to MyReceiverPresenter as
 * the view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

public interface IMyReceiverView {
}
