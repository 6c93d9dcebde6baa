/*
 * Presenter shell for the door card screen: it keeps the view passed to its constructor and
 * overrides both error hooks with empty bodies, so errors and empty results cause no UI change
 * here.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyDoorCardView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDoorCardPresenter;

public class DoorCradPresenter extends BasePresenterCompl implements IDoorCardPresenter {
    IMyDoorCardView iMyDoorCardView;
    public DoorCradPresenter(IMyDoorCardView iMyDoorCardView){
        this.iMyDoorCardView=iMyDoorCardView;
    }
    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int requestCode) {
    }
}
