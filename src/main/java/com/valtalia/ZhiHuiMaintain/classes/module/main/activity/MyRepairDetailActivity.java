/*
 * Shows one repair request in detail: header, status badge, reporter contact, address, content and
 * its image, audio and video attachments. initView reads "formId" from the intent and asks the
 * presenter for the detail; the presenter answers through initData, which fills every view and
 * sorts attachments by file type. Cancel and urge actions go to the presenter with the same id.
 * Cancel is disabled on tap and re-enabled only by showErroeMsg.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RepairDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.view.VoicePlayPopwin;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的报修详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_detail)
public class MyRepairDetailActivity extends BaseActivity implements IRepairDetailView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tittle)
    private TextView tittle;
    @Id(R.id.time)
    private TextView time;
    @Id(R.id.problem)
    private TextView problem;
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.repair_content)
    private TextView repair_content;
    @Id(R.id.ll_images)
    private LinearLayout ll_images;
    @Id(R.id.voice)
    private ImageView img_voice;
    @Id(R.id.video)
    private ImageView img_video;
    @Id(R.id.repair_address)
    private TextView repair_address;
    @Id(R.id.repair_trouble)
    private TextView repair_trouble;
    @Id(R.id.order_number)
    private TextView order_number;
    @Id(R.id.personName)
    private TextView personName;
    @Id(R.id.chatIv)
    private ImageView chatIv;
    @Id(R.id.personPhoneIv)
    private ImageView personPhoneIv;
    @Id(R.id.ll_personName)
    private LinearLayout ll_personName;
    @Click
    @Id(R.id.btn_cancel)
    private Button btn_cancel;
    @Click
    @Id(R.id.bt_urge)
    private Button bt_urge;
    @Id(R.id.reportName)
    private TextView reportName;
    @Id(R.id.reportPhoneIv)
    private ImageView reportPhoneIv;
    @Id(R.id.reportchatIv)
    private ImageView reportchatIv;
    @Id(R.id.llt_repair_process)
    private LinearLayout llt_repair_process;
    /**
     * Set in initView and used for popups and toasts created later.
     */
    private Context context;
    private VoicePlayPopwin voicePlayPopwin;

    /**
     * At most one entry, because initData creates a new list for each mp4 attachment.
     */
    private ArrayList<WordOrderDetail.Audio> mVediosList;
    /**
     * At most one entry, because initData creates a new list for each wav or mp3 attachment.
     */
    private ArrayList<WordOrderDetail.Audio> mAudiosList;
    private ArrayList<WordOrderDetail.FileType> filePaths;

    IRepairDetailPresenter iRepairDetailPresenter;
    private String id;
    private ShowRepairImgHandle showRepairImgHandle;

    /**
     * Dismisses any open voice popup before opening a new one, so only one is shown at a time; the
     * audio URI comes from the view's tag.
     */
    private View.OnClickListener ivw_voic_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String uri = (String) v.getTag();
            if (voicePlayPopwin != null) {
                voicePlayPopwin.dismiss();
                voicePlayPopwin = null;
            }
            voicePlayPopwin = new VoicePlayPopwin(context, v);
            voicePlayPopwin.showPopwin(uri);
        }
    };

    @Override
    public void initView() {
        // Must be assigned before any callback uses context for popups or toasts.
        context = this;
        id_title.setText("报修详情");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // id stays null when no extras are passed, and it is sent to the presenter as is.
            id = bundle.getString("formId");
        }
        iRepairDetailPresenter.getRepairDetail(id);
        // The image handle is created after the request starts; initImage relies on it being set
        // before the detail reaches initData.
        showRepairImgHandle = new ShowRepairImgHandle(this);
    }

    @Override
    public void initPresenterComple() {
        iRepairDetailPresenter = new RepairDetailPresenter(this,this);
    }

    private void initImage(ArrayList<WordOrderDetail.FileType> filePaths ){
        ll_images.setVisibility(View.VISIBLE);
        // All paths are gathered first so each thumbnail receives the full array plus its own
        // index.
        String[] strArray = new String[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            strArray[i] = filePaths.get(i).getFilePath();
        }

        for(int i=0;i<strArray.length;i++){
            View view = showRepairImgHandle.initShowImg(strArray[i],strArray,i);
            ll_images.addView(view);
        }
    }

    private void initVideo(ArrayList<WordOrderDetail.Audio> mVediosList){
        // Each pass overwrites the single video icon's tag, so with several entries the last path
        // wins.
        for(WordOrderDetail.Audio  audio : mVediosList){
            String  mVideoPath = audio.getFilePath();
            img_video.setTag(mVideoPath);
            img_video.setOnClickListener(ivw_video_onClick);
            img_video.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener ivw_video_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The path is read from the tag set in initVideo and forwarded under "filePath".
            final String filePath = (String) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("filePath",filePath);
            getToActivity(VideoShowActivity.class,bundle);
        }

    };

    private void initVoice(ArrayList<WordOrderDetail.Audio> mAudiosList){
        // As with video, one icon holds the path of the last audio entry.
        for(WordOrderDetail.Audio  audio : mAudiosList) {
            String path = audio.getFilePath();
            img_voice.setTag(path);
            img_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVoice(view);
                }
            });
            img_voice.setVisibility(View.VISIBLE);
        }
    }

    private void playVoice(View view){
        String uri = (String) view.getTag();

        //没有进度。
        VoicePlayNoProgressHandle playNoProgressHandle = new VoicePlayNoProgressHandle();
        playNoProgressHandle.playUrl(uri);
    }

    /**
     * Builds the process timeline. For three log entries, entry 0 is blue, entries 1 and 2 get the
     * normal dot and grey text, and entry 2 hides its connecting line.
     */
    private void initProgess(Context context,List<WordOrderDetail.MaintainLog> mMaintainLog){
        llt_repair_process.removeAllViews();
        for(int i=0; i<mMaintainLog.size(); i++) {
            WordOrderDetail.MaintainLog repairLog = mMaintainLog.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_process_content, null);
            ImageView ivw_dot = (ImageView) view.findViewById(R.id.ivw_dot);
            View view_line = view.findViewById(R.id.view_line);
            TextView tv_name = (TextView) view.findViewById(R.id.tvw_content);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            TextView tv_time = (TextView) view.findViewById(R.id.tvw_time);
            if (i != 0) {
                ivw_dot.setImageResource(R.drawable.ico_myrep_flow_nor);
                tv_name.setTextColor(Color.parseColor("#666666"));
                tv_time.setTextColor(Color.parseColor("#bbbbbb"));
            } else {
                tv_name.setTextColor(Color.parseColor("#008dd2"));
                tv_time.setTextColor(Color.parseColor("#008dd2"));
            }

            // The last entry has no line below it, which closes the timeline.
            if(i == mMaintainLog.size()-1){
                view_line.setVisibility(View.GONE);
            }
            // The default text is "oper  [handler][phone]". A non-empty work report adds
            // ",备注:report" after the operation.
            String name = repairLog.getOper() + "  [" + repairLog.getHandler() + "]"+"["+repairLog.getHandlerMobileTel()+"]";
            if(!StringUtil.isEmpty(repairLog.getWorkReport())){
                name = repairLog.getOper() + ",备注:" + repairLog.getWorkReport() + " "
                        + "[" + repairLog.getHandler() + "]"+"["+repairLog.getHandlerMobileTel()+"]";
            }
            tv_name.setText(name);
            tv_time.setText(repairLog.getLogTime());
            llt_repair_process.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_cancel:
                // Disabled before the dialog opens to block repeated taps; showErroeMsg turns it
                // back on.
                btn_cancel.setEnabled(false);
                iRepairDetailPresenter.showCancelOrderDialog(id);
                break;
            case R.id.bt_urge:
                iRepairDetailPresenter.urgeOrder(id);
                break;
        }
    }

    @Override
    public void initData(MyWordOrderDetail data){
        // The presenter's showCancel flag decides whether cancel is offered.
        if(data.showCancel){
            btn_cancel.setVisibility(View.VISIBLE);
        }else {
            btn_cancel.setVisibility(View.GONE);
        }
        // Only "0" means in-home; any other value, including null, shows public area.
        if("0".equals(data.getFormType())){
            tittle.setText("入户维修");
        }else {
            tittle.setText("公区维修");
        }
        time.setText(data.getReportTime());
        status.setText(data.getEmergencyLevel());
        // Same badge rules as the list rows: the special-matter flag ("true" or "1") wins, then
        // ordinary or urgent levels pick a background, and otherwise the badge is hidden.
        if(!StringUtil.isEmpty(data.getgMOpenDay()) && (data.getgMOpenDay().equals("true") || data.getgMOpenDay().equals("1"))){
            status.setBackgroundResource(R.drawable.bg_yiban);
            status.setText("专项事宜");
        }else
        if("普通".equals(data.getEmergencyLevel()) || "非紧急".equals(data.getEmergencyLevel())){
            status.setBackgroundResource(R.drawable.bg_yiban);
        }else if("紧急".equals(data.getEmergencyLevel()) || "特急".equals(data.getEmergencyLevel())){
            status.setBackgroundResource(R.drawable.repaid_yellow);
        }else {
            status.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(data.getDisplayMaintainItemName())){
            problem.setText(data.getDisplayMaintainItemName());
        }else {
            problem.setVisibility(View.GONE);
        }
        reportName.setText(data.getReporterName());
        // The icon is only made visible here; an empty phone leaves its layout default.
        if(!StringUtil.isEmpty(data.getReporterPhone())){
            reportPhoneIv.setVisibility(View.VISIBLE);
        }
        // The number is read again at tap time; with none, a toast appears instead of a dial
        // request.
        reportPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = data.getReporterPhone();
                if(!StringUtil.isEmpty(number)){
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, number);
                }else {
                    ToastUtil.show(MyRepairDetailActivity.this.context,"暂无号码");
                }

            }
        });
        // This icon also dials the reporter's phone, with the same empty-number handling.
        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = data.getReporterPhone();
                if(!StringUtil.isEmpty(number)){
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, number);
                }else {
                    ToastUtil.show(MyRepairDetailActivity.this.context,"暂无号码");
                }
            }
        });
        order_number.setText(data.getFormNo());
        repair_address.setText(data.getAddress());
        repair_content.setText(data.getContentText());

        // Attachments are sorted by exact lower-case type: jpg and png become images, mp4 video,
        // and wav and mp3 audio. Other types are ignored.
        List<MyWordOrderDetail.AttachInfosBeans> attachInfos = data.getAttachInfos();
        if(attachInfos != null && attachInfos.size()>0){
            // filePaths is created only when attachments exist; otherwise it keeps its earlier
            // value, null before the first response.
            filePaths = new ArrayList<>();
            for (int i=0;i<attachInfos.size();i++){
                WordOrderDetail.FileType fileType = new WordOrderDetail.FileType();
                MyWordOrderDetail.AttachInfosBeans attachInfosBeans = attachInfos.get(i);
                if("jpg".equals(attachInfosBeans.getType()) || "png".equals(attachInfosBeans.getType())){
                    fileType.setFileName(attachInfosBeans.getName());
                    fileType.setFilePath(attachInfosBeans.getUrl());
                    filePaths.add(fileType);
                }
                if("mp4".equals(attachInfosBeans.getType())){
                    mVediosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(attachInfosBeans.getName());
                    audio.setFilePath(attachInfosBeans.getUrl());
                    mVediosList.add(audio);
                }
                if("wav".equals(attachInfosBeans.getType()) || "mp3".equals(attachInfosBeans.getType())){
                    mAudiosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(attachInfosBeans.getName());
                    audio.setFilePath(attachInfosBeans.getUrl());
                    mAudiosList.add(audio);
                }
            }
        }
        // Each media section is built only when its list is non-empty.
        if(filePaths != null && filePaths.size()>0){
            initImage(filePaths);
        }
        if(mAudiosList != null && mAudiosList.size()>0){
            initVoice(mAudiosList);
        }
        if(mVediosList != null && mVediosList.size()>0){
            initVideo(mVediosList);
        }
    }

    @Override
    public void showErroeMsg(String error) {
        ToastUtil.show(this,error);
        // Any error re-enables cancel, undoing the disable from onClick.
        btn_cancel.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean show) {
        if(show){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Always dismisses the dialog, even if onRequestStart did not show one.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }
}
