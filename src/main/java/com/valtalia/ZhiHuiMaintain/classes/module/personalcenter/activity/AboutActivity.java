/*
 * Shows the about screen under the shared activity_head header. Its only behaviour is that the
 * title menu icon closes the activity; the presenter and view setup hooks are empty.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IAboutView;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements IAboutView{
    @Click
    @Id(R.id.id_title_menu)
    ImageView id_title_menu;
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

    }
    @Override
    public void onLick(View btn) {
        // The base class gets the click first, and only then does the menu icon's id lead to
        // finish(), so any handling the base class does still happens before the screen closes.
        super.onLick(btn);
        switch (btn.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
