/*
 * Shows the user's door card screen with a fixed title and a presenter created in
 * initPresenterComple. Clicks are routed by view id in onLick.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyDoorCardView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.DoorCradPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDoorCardPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_door_card)
public class MyDoorCardActivity extends BaseActivity implements IMyDoorCardView{
    @Id(R.id.id_title)
    private TextView id_title;//标题

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回

    @Id(R.id.qr_code)
    private ImageView qr_code;

    @Id(R.id.name)
    private TextView name;

    @Id(R.id.card_number)
    private TextView card_number;

    @Id(R.id.ll_through_record)
    @Click
    private LinearLayout ll_through_record;

    @Id(R.id.ll_unbind_card)
    @Click
    private LinearLayout ll_unbind_card;

    /**
     * Set in initPresenterComple and not otherwise used in this class.
     */
    IDoorCardPresenter iDoorCardPresenter;

    @Override
    public void initView() {
        id_title.setText("我的门卡");
    }

    @Override
    public void initPresenterComple() {
      iDoorCardPresenter = new DoorCradPresenter(this);
    }

    @Override
    public void onLick(View view) {
        // Back finishes the screen, and the through-record row opens ThroughRecodeActivity with
        // null as the second argument. Any other id, including ll_unbind_card, matches no case and
        // does nothing.
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_through_record:
                getToActivity(ThroughRecodeActivity.class , null);
                break;
        }
    }

    @Override
    public void initCode() {

    }
}
