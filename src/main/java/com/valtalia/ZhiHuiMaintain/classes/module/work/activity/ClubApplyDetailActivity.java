/*
 * Shows a membership application that arrives as a serialized ClubExamineBean and fills every text
 * field and both image grids from it. The "status" extra selects the audit banner: 1 means agreed,
 * 2 means refused, and 0 means pending, which shows a submit button. The submit button opens
 * ClubAuditActivity with the same bean. Small lookup methods turn the code values for gender, card
 * mode and card type into display text. Tapping an image opens a preview of all photos in that
 * image's grid.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IClubApplyDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ClubExamineBean;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_apply_club_detail)
public class ClubApplyDetailActivity extends BaseActivity implements IClubApplyDetailView {

	@Click
	@Id(R.id.id_title_menu)
	private ImageView id_title_menu;
	@Id(R.id.id_title)
	private TextView id_title;
	@Id(R.id.tv_name)
	private TextView tv_name;
	@Id(R.id.tv_sex)
	private TextView tv_sex;
	@Id(R.id.tv_certificate_type)
	private TextView tv_certificate_type;
	@Id(R.id.tv_certificate_no)
	private TextView tv_certificate_no;
	@Id(R.id.tv_phone)
	private TextView tv_phone;
	@Id(R.id.tv_advisor)
	private TextView tv_advisor;
	@Id(R.id.tv_address)
	private TextView tv_address;
	@Id(R.id.tv_audit_status)
	private TextView tv_audit_status;
	@Id(R.id.tv_audit_opinion)
	private TextView tv_audit_opinion;
	@Id(R.id.gridview)
	private MyGridView gridview;
	@Id(R.id.gridview2)
	private MyGridView gridview2;
	@Click
	@Id(R.id.bt_submit)
	private Button bt_submit;

	@Id(R.id.ll_audit_opinion)
	private LinearLayout ll_audit_opinion;
	@Id(R.id.ll_audit_status)
	private LinearLayout ll_audit_status;

	@Id(R.id.tv_buy_mode)
	private TextView tv_buy_mode;

	@Id(R.id.tv_need_card)
	private TextView tv_need_card;

	@Id(R.id.tv_card_name)
	private TextView tv_card_name;

	@Id(R.id.tv_card_type)
	private TextView tv_card_type;

	@Id(R.id.tv_market_price)
	private TextView tv_market_price;

	@Id(R.id.tv_source_price)
	private TextView tv_source_price;

	@Id(R.id.tv_discount_price)
	private TextView tv_discount_price;

	@Id(R.id.tv_buy_price)
	private TextView tv_buy_price;

	@Id(R.id.tv_discount_cause)
	private TextView tv_discount_cause;

	@Click
	@Id(R.id.ll_people)
	private LinearLayout ll_people;

	/**
	 * Taken from the "status" extra and 0 when it is absent. Values other than 0, 1 and 2 change
	 * no visibility, so the layout defaults stay in place.
	 */
	private int status;

    private ClubExamineBean bean;

	@Override
	public void initView() {
		id_title.setText("入会申请详情");
	}

	@Override
	public void initPresenterComple() {
		// Both extras are read before initBean, because initBean depends on bean and status.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
            bean = (ClubExamineBean) bundle.getSerializable("bean");
            status = bundle.getInt("status");
		}
		initBean();
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtil.show(this,msg);
	}

	@Override
	public void onRequestStart(boolean actAnim) {
		if (actAnim) {
			AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}


	/**
	 * When no bean was passed this does nothing, so every field keeps its layout text.
	 */
	public void initBean(){
	  if(bean!=null){
	  	if(this.status ==1){
			ll_audit_status.setVisibility(View.VISIBLE);
			ll_audit_opinion.setVisibility(View.VISIBLE);
			bt_submit.setVisibility(View.GONE);
			ll_audit_status.setBackgroundResource(R.color.agree);
			tv_audit_status.setText("已同意！");
		}else if(this.status ==2){
			ll_audit_status.setVisibility(View.VISIBLE);
			ll_audit_opinion.setVisibility(View.VISIBLE);
			bt_submit.setVisibility(View.GONE);
			ll_audit_status.setBackgroundResource(R.color.disagree);
			tv_audit_status.setText("已拒绝！");
		}else if(this.status ==0){
			ll_audit_status.setVisibility(View.GONE);
			ll_audit_opinion.setVisibility(View.GONE);
			bt_submit.setVisibility(View.VISIBLE);
		}

        // The people row is only ever made visible here, when at least one sub-member exists. The
        // code never hides it.
        if(bean.getSubMemberInfo()!=null){
        	if(bean.getSubMemberInfo().size()>0){
				ll_people.setVisibility(View.VISIBLE);
			}
		}

		// The manager's remark wins when it is present. Otherwise the leader's remark is shown,
		// even if that one is empty or null.
		if(!StringUtil.isEmpty(bean.getManagerRemark())){
            tv_audit_opinion.setText(bean.getManagerRemark());
        }else{
            tv_audit_opinion.setText(bean.getLeaderRemark());
        }

        tv_name.setText(bean.getName());
        tv_sex.setText(getSex(bean.getGender()));
        tv_certificate_type.setText(bean.getCertificateType());
        tv_certificate_no.setText(bean.getCertificateNo());
        tv_phone.setText(bean.getMobilePhone());

        tv_advisor.setText(bean.getAdvisor());
        tv_address.setText(bean.getAddress());

        tv_buy_mode.setText(getSelectCardMode(bean.getSelectCardMode()));
        if(bean.isEntityCard()){
			tv_need_card.setText("是");
		}else{
			tv_need_card.setText("否");
		}
        tv_card_name.setText(bean.getCardName());
        tv_card_type.setText(getCardType(bean.getCardType()));

        // Each price is a string. An empty one leaves its field untouched, and a non-empty one
        // must parse as a number or Double.valueOf throws NumberFormatException.
        if(!StringUtil.isEmpty(bean.getMarketPrice())){
            tv_market_price.setText(ArithUtil.formate2(Double.valueOf(bean.getMarketPrice()))+"元");
        }

        if(!StringUtil.isEmpty(bean.getSourcePrice())){
            tv_source_price.setText(ArithUtil.formate2(Double.valueOf(bean.getSourcePrice()))+"元");
        }

        if(!StringUtil.isEmpty(bean.getPreferentialMoney())){
            tv_discount_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPreferentialMoney()))+"元");
        }

        if(!StringUtil.isEmpty(bean.getPrice())){
            tv_buy_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPrice()))+"元");
        }

        tv_discount_cause.setText(bean.getPreferentialReason());

        // The user photo is a single path, turned into a full image path by PicassoHelper.imgPath
        // and shown as a one-item grid.
        if(!StringUtil.isEmpty(bean.getUserPic())){
            ArrayList<String> photos = new ArrayList<String>();
            photos.add(PicassoHelper.imgPath(bean.getUserPic()));
            addImage(gridview,photos);
        }


		if(bean.getCardPic()!=null){
			if(bean.getCardPic().size()>0){
				ArrayList<String> photos = new ArrayList<String>();
				for(int i=0;i<bean.getCardPic().size();i++){
					photos.add(PicassoHelper.imgPath(bean.getCardPic().get(i)));
				}

                // The width starts at 80dp for one column and grows 65dp per extra column, with
                // four columns as the cap: 1 gives 80dp, 2 gives 145dp, 3 gives 210dp, and 4 or
                // more give 275dp. Six pictures therefore fill four columns and wrap their last
                // two into a second row.
                if(bean.getCardPic().size()>=4){
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(275);
                    gridview2.setNumColumns(4);
                }else if(bean.getCardPic().size()==3){
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(210);
                    gridview2.setNumColumns(3);
                }else if(bean.getCardPic().size()==2){
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(145);
                    gridview2.setNumColumns(2);
                }else if(bean.getCardPic().size()==1){
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(80);
                    gridview2.setNumColumns(1);
                }

				addImage(gridview2,photos);
			}
		}

	  }
	}

	/**
	 * An unknown or null code gives an empty string, and the two lookups below behave the same
	 * way.
	 */
	private String getSex(String sex){
	if("0".equals(sex)){
		return "女";
	}else if("1".equals(sex)){
		return "男";
	}

	return "";
	}

	private String getSelectCardMode(String code){
		if("0".equals(code)){
			return "购卡入会";
		}else if("1".equals(code)){
			return "家庭卡子卡";
		}else if("2".equals(code)){
			return "转卡入会";
		}

		return "";
	}

	private String getCardType(String code){
		if("1".equals(code)){
			return "计次卡";
		}else if("2".equals(code)){
			return "计时卡";
		}else if("3".equals(code)){
			return "家庭卡";
		}else if("4".equals(code)){
			return "储值卡";
		}

		return "";
	}

	/**
	 * The same photos list given to the adapter is captured by the click handler, so the tapped
	 * position picks the photo that was shown at that spot.
	 */
	public void addImage(GridView g, final ArrayList<String> photos) {
		g.setAdapter(new ImageAdapter(this, photos));
		// 列表项的点击监听
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoPreview.builder().setCurrentType(1).setPhotos(photos).setCurrentItem(position).start(ClubApplyDetailActivity.this);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;

		// If no bean was received, the audit screen is opened with an empty bundle.
		case R.id.bt_submit:
			Bundle bundle = new Bundle();
			if(bean!=null){
              bundle.putSerializable("bean",bean);
			}
			getToActivity(ClubAuditActivity.class,bundle);
			break;
			case R.id.ll_people:
				//点击查看随卡成员
				if(bean!=null){
					if(bean.getSubMemberInfo()!=null){
						// bundle is declared in the bt_submit case and is in scope here, but it is
						// unassigned on this path, so it must be created before use.
						bundle = new Bundle();
						// Sub-members are passed as a Gson JSON string under the key "bean", not
						// as a serializable object.
						bundle.putString("bean",new Gson().toJson(bean.getSubMemberInfo()));
						getToActivity(SubMemberActivity.class,bundle);
					}
				}

               break;
		}
	}

}
