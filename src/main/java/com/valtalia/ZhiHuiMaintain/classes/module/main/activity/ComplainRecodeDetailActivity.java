/*
 * Shows one complaint or suggestion record, located by the id passed in the Intent extras.
 * initPresenterComple reads the extras and builds the presenter with the pull-refresh view, and
 * onResume asks the presenter for the record on every resume. initData takes the loaded bean and
 * fills the text fields. getStatus turns the status into a label and picks which action buttons to
 * show, and initMedia sorts attachments into an image grid, one audio clip and one video. The
 * fields id, type, status, voicePath and videoPath are set during loading and read later by
 * onClick to play media or open follow-up screens.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IComplainRecodeDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FormAttachment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.bean.ComplainRecodeDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ComplainRecodeDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.IComplainRecodeDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 描述：投诉建议详情页面
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_complain_recode_detail)
public class ComplainRecodeDetailActivity extends BaseActivity implements IComplainRecodeDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.ll_deal_recode)
    private LinearLayout ll_deal_recode;
    @Id(R.id.iv_video)
    @Click
    private ImageView iv_video;
    @Id(R.id.ll_video)
    private LinearLayout ll_video;
    @Id(R.id.v_video)
    private View v_video;
    @Id(R.id.ll_voice)
    private LinearLayout ll_voice;
    @Id(R.id.v_voice)
    private View v_voice;
    @Id(R.id.v_photo)
    private View v_photo;
    @Id(R.id.iv_voice)
    @Click
    private ImageView iv_voice;
    @Id(R.id.iv_dot)
    private ImageView iv_dot;

    @Click
    @Id(R.id.tv_visit)     //回访
    private TextView tv_visit;
    @Click
    @Id(R.id.tv_cancel)    //撤销
    private TextView tv_cancel;
    @Click
    @Id(R.id.tv_deal)      //受理
    private TextView tv_deal;
    @Click
    @Id(R.id.tv_finish)    //完成
    private TextView tv_finish;
    @Click
    @Id(R.id.tv_assign)    //指派
    private TextView tv_assign;
    @Id(R.id.ll_button)    //底部button 布局
    private LinearLayout ll_button;

    @Id(R.id.tv_name)       //投诉人
    private TextView tv_name;
    @Id(R.id.tv_phone)      //手机号
    private TextView tv_phone;
    @Id(R.id.tv_time)       //投诉时间
    private TextView tv_time;
    @Id(R.id.tv_content)    //投诉内容
    private TextView tv_content;
    @Id(R.id.tv_status)     //状态
    private TextView tv_status;
    @Id(R.id.tv_house)
    private TextView tv_house;
    @Id(R.id.tv_code)
    private TextView tv_code;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.v_content)
    private View v_content;
    @Id(R.id.tv_formType)
    private TextView tv_formType;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.openDay) // 是否在开放日内
    private TextView openDay;
    private String id;       //投诉id
    private String type;     //判断页面来源： msg(消息)
    /**
     * Relative URL of the first audio attachment, set in initMedia; null until a record with audio
     * has been loaded.
     */
    private String voicePath;
    /**
     * Relative URL of the first video attachment, set in initMedia; null until a record with video
     * has been loaded.
     */
    private String videoPath;

    /**
     * onResume dereferences this presenter, so initPresenterComple must assign it before the first
     * resume.
     */
    private IComplainRecodeDetailPresenter iComplainRecodeDetailPresenter;

    @Override
    public void initView() {
        id_title.setText("咨询建议");
    }

    @Override
    public void initPresenterComple() {
        // Without extras, id and type stay null, and getRecodeDetail is then called with a null
        // id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        // ll_deal_recode is handed to the presenter, and nothing else in this class writes to it.
        iComplainRecodeDetailPresenter = new ComplainRecodeDetailPresenter(this, this, ll_deal_recode);
        iComplainRecodeDetailPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so after returning from a screen opened below, the record is
        // shown with freshly requested data.
        iComplainRecodeDetailPresenter.getRecodeDetail(id);
    }

    @Override
    public void onClick(View v) {
        // Every action case passes the complaint id. Assign and accept both open
        // DealComplainAcrivity and are told apart only by the "type" extra, "assign" or
        // "acceptance".
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_voice:
                // The stored relative path is resolved with PicassoHelper.imgPath before playback.
                playVoice(PicassoHelper.imgPath(voicePath));
                break;
            case R.id.iv_video:
                playVideo(PicassoHelper.imgPath(videoPath));
                break;
            case R.id.tv_assign: //指派
                Bundle arg1 = new Bundle();
                arg1.putString("id", id);
                arg1.putString("title", "指派操作");
                arg1.putString("type", "assign");
                getToActivity(DealComplainAcrivity.class, arg1);
                break;
            case R.id.tv_deal: //受理
                Bundle arg0 = new Bundle();
                arg0.putString("id",id);
                arg0.putString("type","acceptance");
                arg0.putString("title","受理操作");
                getToActivity(DealComplainAcrivity.class, arg0);
                break;
            case R.id.tv_visit: //回访
                Bundle arg2 = new Bundle();
                arg2.putString("id", id);
                getToActivity(RecallComplainActivity.class, arg2);
                break;
            case R.id.tv_cancel: //撤销
                Bundle arg3 = new Bundle();
                arg3.putString("id", id);
                getToActivity(CancelComplainActivity.class,arg3);
                break;
            // Also passes the raw status captured in initData, so the next screen can tell "2"
            // (button labelled 跟进) from "3" (labelled 完成).
            case R.id.tv_finish:
                Bundle arg4 = new Bundle();
                arg4.putString("id", id);
                arg4.putString("status",status);
                getToActivity(FinishComplainActivity.class,arg4);
                break;
        }
    }

    @Override
    public void initData(ComplainRecodeDetailBean bean) {
        if (bean != null) {
            // openDay is shown only for "true" or "1". Any other value, or an empty one, hides it.
            if(!StringUtil.isEmpty(bean.getgMOpenDay())) {//1表示在开放日内
                if (bean.getgMOpenDay().equals("true") || bean.getgMOpenDay().equals("1")) {
                    openDay.setVisibility(View.VISIBLE);
                }else {
                    openDay.setVisibility(View.GONE);
                }
            }else {
                openDay.setVisibility(View.GONE);
            }
            // Kept in the field for the finish click, before getStatus decides which buttons are
            // visible.
            status = bean.getStatus();
            tv_status.setText(getStatus(bean));
            tv_code.setText(bean.getFormNo());
            if (!StringUtil.isEmpty(bean.getHouseName())) {
                tv_house.setText(bean.getHouseName());
            }
            tv_name.setText(bean.getComplainantName());
            tv_phone.setText(bean.getPhone());
            if (!StringUtil.isEmpty(bean.getApplyTime())) {
                // Keeps only the text before the first whitespace character; a value without
                // whitespace is shown whole.
                tv_time.setText(bean.getApplyTime().split("\\s")[0]);
            }
            tv_content.setText(bean.getContentText());
            // The content row and its divider are shown or hidden together, depending on whether
            // the text is empty.
            if (!StringUtil.isEmpty(bean.getContentText())) {
                v_content.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
            } else {
                v_content.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
            }
            // When attachments is null, initMedia is skipped, and the photo, voice and video
            // sections keep the visibility they already had.
            if (bean.getAttachments() != null) {
                initMedia(bean.getAttachments());
            }
            if (!StringUtil.isEmpty(bean.getFormTypeName())) {
                tv_formType.setText(bean.getFormTypeName());
            }
        }
        // Runs after getStatus, so when the screen is opened from a message it hides the whole
        // button bar whatever getStatus chose. It also runs when bean is null.
        if("msg".equals(type)){      //判断页面来源是否是消息界面，如果是
            ll_button.setVisibility(View.GONE);    //隐藏按钮
        }
    }

    /**
     * 展示附件中的图片、语音、视频
     * @param attachments
     */
    private void initMedia(ArrayList<FormAttachment> attachments) {
        // Any exception below ends the method. Sections not yet updated by then keep their
        // previous visibility, and nothing is reported.
        try {
            if (attachments != null && attachments.size() > 0) {
                ArrayList<String> br = new ArrayList<>();
                List<FormAttachment> vo = new ArrayList<>();
                List<FormAttachment> vi = new ArrayList<>();
                // Image URLs are resolved at once for the grid, while video and audio attachments
                // are kept as objects. Types other than "img", "video" and "audio" are ignored.
                for (int i = 0; i < attachments.size(); i++) {
                    if (attachments.get(i).getType().equals("img")) {  //图片
                        br.add(PicassoHelper.imgPath(attachments.get(i).getUrl()));
                    } else if (attachments.get(i).getType().equals("video")) {//视频
                        vi.add(attachments.get(i));
                    } else if (attachments.get(i).getType().equals("audio")) {//语音
                        vo.add(attachments.get(i));
                    }
                }
                if (vo.size() > 0) {   //显示音频
                    // Only the first audio attachment is used. With two clips, the second is never
                    // playable from this screen.
                    voicePath = vo.get(0).getUrl();
                    v_voice.setVisibility(View.VISIBLE);
                    ll_voice.setVisibility(View.VISIBLE);
                } else {
                    v_voice.setVisibility(View.GONE);
                    ll_voice.setVisibility(View.GONE);
                }
                if (vi.size() > 0) { //显示视频
                    // Only the first video attachment is used, in the same way as audio.
                    videoPath = vi.get(0).getUrl();
                    v_video.setVisibility(View.VISIBLE);
                    ll_video.setVisibility(View.VISIBLE);
                } else {
                    v_video.setVisibility(View.GONE);
                    ll_video.setVisibility(View.GONE);
                }
                if (br.size() > 0) { //显示图片
                    v_photo.setVisibility(View.VISIBLE);
                    ll_photo.setVisibility(View.VISIBLE);
                    addImage(gridview, br);
                } else {
                    v_photo.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Raw status string of the last loaded record, read by the finish click; null before the first
     * load.
     */
    String status;//0：待受理；1：待分配；2：待处理；3：处理中 4：待回访；5：已完成

    /**
     * Returns the display label and, as a side effect, sets which buttons are visible. All five
     * action buttons start hidden. Next, the approver rule decides whether ll_button is shown, and
     * the switch then reveals buttons for the current status. For example, status "4" with a
     * closeTime gives 已完成 and a hidden bar.
     */
    private String getStatus(ComplainRecodeDetailBean bean) {
        String status = "";
        UserInfoBean userInfoBean = this.loadUserInfo();
        tv_deal.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_finish.setVisibility(View.GONE);
        tv_assign.setVisibility(View.GONE);
        tv_visit.setVisibility(View.GONE);

        // For statusKey values other than 0 and 1, when an approver is set, only that approver
        // sees the bar. Example: statusKey 2, approver "A", logged-in user "B" means the bar is
        // hidden. This check uses the numeric getStatusKey, while the switch below uses the string
        // getStatus.
        if (!(bean.getStatusKey() == 0 ||bean.getStatusKey() == 1) && !StringUtil.isEmpty(bean.getApproverId())) {//判断受理人id是否为当前登录人
            if ((userInfoBean == null || !userInfoBean.getId().equals(bean.getApproverId()))) {
                ll_button.setVisibility(View.GONE);
            } else {
                ll_button.setVisibility(View.VISIBLE);
            }
        } else {
            ll_button.setVisibility(View.VISIBLE);
        }
        // This switch can only hide ll_button, so a bar hidden by the approver rule stays hidden.
        // An unlisted status returns an empty label with all five buttons hidden.
        switch (bean.getStatus()) {
            case "-1":
                status = "拒绝受理";
                ll_button.setVisibility(View.GONE);
                break;
            case "0":
                status = "待受理";
                tv_deal.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case "1":
                status = "待分配";
                tv_assign.setVisibility(View.VISIBLE);
                break;
            case "2":
                status = "待处理";
                tv_assign.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.VISIBLE);
                // The same button serves both states. Status "2" labels it 跟进, and "3" labels it
                // 完成.
                tv_finish.setText("跟进");
                break;
            case "3":
                status = "处理中";
                tv_assign.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.VISIBLE);
                tv_finish.setText("完成");
                break;
            case "4":
                status = "待回访";
                tv_visit.setVisibility(View.VISIBLE);
                // A status "4" record that already has a closeTime is shown as completed. This
                // matches the list screen, which queries 已完成 as status 4 with a non-null
                // closeTime.
                if (!StringUtil.isEmpty(bean.getCloseTime())) {
                    status = "已完成";
                    ll_button.setVisibility(View.GONE);
                }
                break;
            case "5":
                status = "已完成";
                ll_button.setVisibility(View.GONE);
                break;
            case "9":
                status = "已撤销";
                ll_button.setVisibility(View.GONE);
                break;
        }
        return status;
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String response) {
        ToastUtil.show(this, response);
    }

    /**
     * 语音
     * @param url
     */
    private void playVoice(String url) {
        // Each tap creates a new VoicePlayNoProgressHandle.
        new VoicePlayNoProgressHandle().playUrl(url);
    }

    private void playVideo(String path) {
        // The player screen receives the resolved path under the extra key "path".
        startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", path));
    }

    /**
     * 展示九宫图
     * @param gridView
     * @param watchImages
     */
    public void addImage(GridView gridView, final ArrayList<String> watchImages) {
        // The adapter and the preview share the same watchImages list, so the tapped grid position
        // is used directly as the preview's starting index.
        ImageAdapter mImageAdapter = new ImageAdapter(this, watchImages);
        gridView.setAdapter(mImageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //九宫图点击
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(watchImages)
                        .setCurrentItem(position)
                        .start(ComplainRecodeDetailActivity.this);
            }
        });
    }


}
