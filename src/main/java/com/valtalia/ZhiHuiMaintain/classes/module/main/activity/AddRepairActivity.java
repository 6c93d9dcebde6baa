/*
 * Collects and submits a new repair request: the reporter's name and phone, a repair type and an
 * emergency level picked from fixed lists, an address and a repair item chosen in other screens,
 * free text, and photo, video and voice attachments. Address, trouble, photo and video choices
 * come back through onActivityResult. Each attachment file goes to the presenter as soon as it is
 * chosen, and setImage, setVedio and setVoice store the attachment info that comes back. The
 * repair item arrives as JSON in the "sp_maintainId" shared preference, which onResume reads and
 * which is cleared whenever the type changes. Submit checks the fields in a fixed order, packs
 * them with the stored attachment lists into a CreateMaintainBean, and sends it to the presenter
 * as JSON.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.RecordAudioPermissionDetect;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SystemVersionUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Utility;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VideoHandlerUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.FixGridLayout;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAddRepairView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CreateMaintainBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EmergencyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.AddRepairPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording.AudioRecoderUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording.VoicRecordHandle;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ViewPicActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.PageJumpAnim;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Implements OnPermitRecordListener so that the record-permission detector can report, through
 * isPermit, whether audio recording is possible.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_repair)
public class AddRepairActivity extends BaseActivity implements IAddRepairView , RecordAudioPermissionDetect.OnPermitRecordListener {

	/**
	 * Handled in onClick, where it closes the screen.
	 */
	@Id(R.id.id_title_menu)
	@Click
	private ImageView id_title_menu;
	/**
	 * Read-only display of the user's name; tapping ll_name hides it and shows ed_name instead.
	 */
	@Id(R.id.name)
	private TextView name;
	@Id(R.id.phone)
	private TextView phone;
	/**
	 * Editable copies filled with the same user data. addRepair reads only these, so they hold the
	 * submitted values even while hidden.
	 */
	@Id(R.id.ed_name)
	private EditText ed_name;
	@Id(R.id.ed_phone)
	private EditText ed_phone;
	/**
	 * Shows the joined address parts from the address screen. addRepair refuses to submit while it
	 * is empty.
	 */
	@Id(R.id.address)
	private TextView address;
	@Id(R.id.content)
	private EditText content;

	@Id(R.id.img_photo)
	@Click
	private ImageView img_photo;
	@Id(R.id.img_video)
	@Click
	private ImageView img_video;
	@Id(R.id.img_voice)
	@Click
	private ImageView img_voice;
	@Click
	@Id(R.id.submit)
	private Button submit;


	/**
	 * Tile grid for attachments. initImg rebuilds it from voicPath, videoPath and imgPaths.
	 */
	@Id(R.id.llt_add_img)
	private FixGridLayout llt_add_img;

	@Click
	@Id(R.id.ll_select_item)
	private LinearLayout ll_select_item;
	@Click
	@Id(R.id.ll_select_trouble)
	private LinearLayout ll_select_trouble;
	@Click
	@Id(R.id.ll_address)
	private LinearLayout ll_address;
	@Click
	@Id(R.id.ll_type)
	private LinearLayout ll_type;
	@Click
	@Id(R.id.ll_emergency_level)
	private LinearLayout ll_emergency_level;
	@Id(R.id.tv_select_item)
	private TextView tv_select_item;
	@Id(R.id.tv_select_trouble)
	private TextView tv_select_trouble;
	@Id(R.id.tv_type)
	private TextView tv_type;
	@Click
	@Id(R.id.tv_emergency_level)
	private TextView tv_emergency_level;
	@Click
	@Id(R.id.ll_name)
	private LinearLayout ll_name;
	@Click
	@Id(R.id.ll_phone)
	private LinearLayout ll_phone;


	@Id(R.id.id_title)
	private TextView id_title;


	/**
	 * Toggles gMOpenDay between 1 (checked) and 0, and that value is sent with the request.
	 */
	@Id(R.id.act_login_rb02)
	private CheckBox savePasswordRb;

	/**
	 * Both pickers are built again on every tap of their row, in initOptionPicker and
	 * initEnOptionPicker.
	 */
	private OptionsPickerView pvOptions, pvEmergencyOptions;

	private AudioRecoderUtils mAudioRecoderUtils;
	private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
	/**
	 * Starts as true and is replaced by each isPermit callback. A long press of the voice icon
	 * re-checks permission only while this is false.
	 */
	boolean isOpenAudioPermission = true;
	/**
	 * Repair type id from fillType ("0" or "1"), null until picked. Item selection and address
	 * selection both refuse to open until it is set.
	 */
	private String  type;
	/**
	 * Id of the chosen repair item, loaded in onResume. Trouble selection and submission both
	 * require it to be non-empty.
	 */
	private  String maintainItemId = "";
	private  String maintainName = "";
	private ArrayList<SortBean> optionsItems = new ArrayList<>();;
	private ArrayList<EmergencyBean> optionsEmergencyItems = new ArrayList<>();;

	/**
	 * Address parts and ids returned by RepairAddressActivity (request 100). They are sent back to
	 * that screen so it can prefill, and they are all cleared when the type changes.
	 */
	String pro_edt = "";
	String ld_edt = "";
	String room_edt = "";
	String roomId = "";
	String ownerName = "";
	/**
	 * Trouble id and name returned under request 11. Only names is shown on screen.
	 */
	private String ids = "";
	private String names = "";
	IAddRepairPresenter iAddRepairPresenter;
	/**
	 * Local path of the recorded video. It mirrors AppConfig.VIDEO_URL and is reloaded from it in
	 * every onResume.
	 */
	private String videoPath;
	private String voicPath;
	/**
	 * Local paths of the selected photos. The picker limits them to 3, and each picker result
	 * replaces the whole list.
	 */
	private ArrayList<String> imgPaths;
	/**
	 * Request code used to start RecodeActivity; VIDEO_RESULT_CODE is the result code that
	 * onActivityResult expects back from it.
	 */
	private static final int VIDEO_REQUEST_CODE = 1003;
	private static final int VIDEO_RESULT_CODE = 1004;
	private static final int REQUEST_CODE = 0;
	/**
	 * Attachment info stored by setImage, setVedio and setVoice. Each is set to null when its tile
	 * is deleted, so a removed file is not submitted.
	 */
	private List<AttachInfosBean> photoList;
	private List<AttachInfosBean> vedioList;
	private List<AttachInfosBean> voiceList;

	private String communityId="";
	private VoicRecordHandle voicRecordHandle;
	/**
	 * Sets up the video-recording cache path once per creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSmallVideo(this);

	}

	/**
	 * Clears "sp_maintainId" first so that onResume does not pick up a repair item left from an
	 * earlier form.
	 */
	@Override
	public void initView() {
		llt_add_img.setmCellHeight(ScreenUtils.dp2px(85));
		llt_add_img.setmCellWidth(ScreenUtils.dp2px(90));
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
				"sp_maintainId", "");
		id_title.setText("新增报修");
		imgPaths = new ArrayList<String>();
		initData();
		initEvent();
		fillType();
		fillEmergencyData();

		// Maps the checkbox to gMOpenDay: 1 when checked, 0 when unchecked.
		savePasswordRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					gMOpenDay = 1;
				}else{
					gMOpenDay = 0;
				}
			}
		});
	}

	/**
	 * Prefills both the display and editable name and phone from the logged-in user. If
	 * getUserBean returns null, all four stay empty.
	 */
	private void initData() {
		UserInfoMsgBean.UserVo userBean=getUserBean();
		if(userBean!=null) {
			name.setText(userBean.getFullName());
			phone.setText(userBean.getMobileTel());
			ed_name.setText(userBean.getFullName());
			ed_phone.setText(userBean.getMobileTel());
		}
	}

	/**
	 * Starts the record-permission check at once. It needs mRecordAudioPermissionDetect, which
	 * initPresenterComple creates; if that had not run yet, this call would throw a
	 * NullPointerException.
	 */
	private void initEvent() {
		 mAudioRecoderUtils = new AudioRecoderUtils(AddRepairActivity.this);
        mRecordAudioPermissionDetect.startCheckRecordPermission();
		mAudioRecoderUtils = new AudioRecoderUtils(AddRepairActivity.this);
		// On a long press, either re-runs the permission check or creates the recording handle
		// once. Returning false leaves the long press unconsumed.
		img_voice.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!isOpenAudioPermission){
					mRecordAudioPermissionDetect.startCheckRecordPermission();
				}else {
					if (voicRecordHandle == null) {
						voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
						voicRecordHandle.setOnRecordListener(onVoicRecordListener);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Reloads videoPath from the global value that a finished recording sets, then applies any
	 * repair item stored as JSON under "sp_maintainId". Gson returns null for empty input, so
	 * after initView or a type change clears the key, the current item is left as it is.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		videoPath = AppConfig.VIDEO_URL;
		String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_maintainId");
		Gson gson = new Gson();
		RepairItem item = gson.fromJson(info.toString(),
				new TypeToken<RepairItem>(){}.getType());
		if(item != null){
			maintainItemId = item.getId();
			if(!StringUtil.isEmpty(item.getName())){
				tv_select_item.setText(item.getName());
			}
		}
	}
	/**
	 * Creates the presenter and the permission detector. The detector reports back through
	 * isPermit because this activity is passed as its listener.
	 */
	@Override
	public void initPresenterComple() {
		iAddRepairPresenter = new AddRepairPresenter(this, this);
		mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
	}

	/**
	 * Routes every click for the annotated views.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_title_menu:
				finish();
				break;
			case R.id.img_photo:
				ivw_add_img_onClick();
				break;
			case R.id.img_video:
				takeVideo();
				break;
			// Disables submit before validating so a second tap cannot send twice. showErroeMsg
			// enables it again on any failure.
			case R.id.submit:
				submit.setEnabled(false);
				addRepair();
				break;
			case R.id.voice:
				if(!isOpenAudioPermission){
					mRecordAudioPermissionDetect.startCheckRecordPermission();
				}
				break;
			// The item screen is opened with the chosen type as formType. Its choice comes back
			// through the "sp_maintainId" preference, not through a result.
			case R.id.ll_select_item:
				if(!StringUtil.isEmpty(type)){
					Bundle bundle1 = new Bundle();
					bundle1.putString("formType",type);
					bundle1.putString("itemType","1");
	   				getToActivity(RepairItemActivity.class,bundle1);
				}else{
					showErroeMsg("请先选择维修类型");
				}
			break;
			// Opens the trouble list only after a repair item exists. The answer arrives in
			// onActivityResult under request code 11.
			case R.id.ll_select_trouble:
				if(!StringUtil.isEmpty(maintainItemId)){
					startActivityForResult(new Intent(this,
							MaintainTroubleAvtivity.class), 11);
				}else{
					showErroeMsg("先选择维修项目");

				}
			break;
			// Passes the current address parts and the type so the address screen can prefill. The
			// answer arrives under request code 100.
			case  R.id.ll_address:
					if(!StringUtil.isEmpty(type)){
						Intent intent2 = new Intent(this,
								RepairAddressActivity.class);
						intent2.putExtra("pro_edt", pro_edt);
						intent2.putExtra("ld_edt", ld_edt);
						intent2.putExtra("room_edt", room_edt);
						intent2.putExtra("roomId", roomId);
						intent2.putExtra("ownerName", ownerName);
						intent2.putExtra("communityId", communityId);
						intent2.putExtra("type", type);
						startActivityForResult(intent2, 100);
					}else{
						showErroeMsg("请先选择维修类型");

					}
		break;
			case R.id.ll_type:
				if(optionsItems==null||optionsItems.size()<=0){
					showErroeMsg("暂无数据");
				}else{
					initOptionPicker();
					pvOptions.show();
				}
			break;
			case R.id.tv_emergency_level:
			case R.id.ll_emergency_level:
				if(optionsEmergencyItems==null||optionsEmergencyItems.size()<=0){
					showErroeMsg("暂无数据");
				}else{
					initEnOptionPicker();
					pvEmergencyOptions.show();
				}
			break;
			// Swaps the read-only name for its editable field; ll_phone does the same for the
			// phone.
			case R.id.ll_name:
				ed_name.setVisibility(View.VISIBLE);
				name.setVisibility(View.GONE);
			break;
			case R.id.ll_phone:
				ed_phone.setVisibility(View.VISIBLE);
				phone.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 填充类型
	 */
	private void fillType() {
		optionsItems .clear();
		optionsItems.add(new SortBean("0","入户维修"));
		optionsItems.add(new SortBean("1","公区维修"));
	}
	/**
	 * EmergencyBean takes (text, id), so the ids are "0", "-1", "1" and "2". emergencyId defaults
	 * to "0", which matches the first entry when nothing is picked.
	 */
	private void fillEmergencyData() {
		optionsEmergencyItems .clear();
		optionsEmergencyItems.add(new EmergencyBean("普通","0"));
		optionsEmergencyItems.add(new EmergencyBean("另约","-1"));
		optionsEmergencyItems.add(new EmergencyBean("紧急","1"));
		optionsEmergencyItems.add(new EmergencyBean("马上","2"));
	}
	/**
	 * Picking a type clears the address parts, the repair item and the stored item preference,
	 * because both are chosen per type and may not fit the new one.
	 */
	private void initOptionPicker() {//条件选择器初始化
		hintKeyboard();
		//选项选择器
		pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String text =optionsItems.get(options1).getPickerViewText();
				tv_type.setText(text);
				type = optionsItems.get(options1).getId();
				pro_edt ="";
				ld_edt ="";
				room_edt ="";
				 communityId ="";
				 roomId ="";
				 ownerName = "";
				address.setText("");
				maintainItemId = "";
				tv_select_item.setText("");
				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
						"sp_maintainId", "");
			}
		}).setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK)
				.setContentTextSize(24)
				.setSelectOptions(0, 1,2)
				.setCyclic(false, false, false)
				.build();
		pvOptions.setPicker(optionsItems);
	}

	/**
	 * Sent as-is in the request; only the checkbox listener changes it.
	 */
	public int gMOpenDay = 0;
	/**
	 * Emergency id sent with the request. It keeps "0" until the emergency picker is used.
	 */
	private String emergencyId = "0";
	/**
	 * Picking a level shows its text and stores its id in emergencyId.
	 */
	private void initEnOptionPicker() {//条件选择器初始化
		hintKeyboard();
		//选项选择器
		pvEmergencyOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String text =optionsEmergencyItems.get(options1).getPickerViewText();
				tv_emergency_level.setText(text);
				emergencyId = optionsEmergencyItems.get(options1).getId();
			}
		}).setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK)
				.setContentTextSize(24)
				.setSelectOptions(0, 1,2)
				.setCyclic(false, false, false)
				.build();
		pvEmergencyOptions.setPicker(optionsEmergencyItems);
	}
	

	/**
	 * Checks run in this order: address, room id (type "0" only), name, phone present, phone
	 * valid, content, repair item. The first failure shows a toast and returns. For example, with
	 * type "1" an empty roomId passes, but an empty content stops the submit.
	 */
	private void addRepair() {

		String add = address.getText().toString().trim();
		String name = ed_name.getText().toString().trim();
		String phone = ed_phone.getText().toString().trim();
		String cont = content.getText().toString().trim();

		if (StringUtil.isEmpty(add)) {
			showErroeMsg("维修地点不能为空");
			return;
		}
		if("0".equals(type)){//入户维修
				if (StringUtil.isEmpty(roomId)) {
					showErroeMsg("房间号不能为空");
					return;
				}
		}

		if (StringUtil.isEmpty(name)) {
			showErroeMsg("报修人不能为空");
			return;
		}
		if (StringUtil.isEmpty(phone)) {
			showErroeMsg("联系电话不能为空");
			return;
		} else if (!StringUtil.isPhoneNumberValid(phone)) {
			showErroeMsg("联系电话不合法");
			return;
		}

		if (StringUtil.isEmpty(cont)) {
			showErroeMsg("报修内容不能为空");
			return;
		}
		if (StringUtil.isEmpty(maintainItemId)) {
			showErroeMsg("请选择维修项目");
			return;
		}
		CreateMaintainBean createMaintainBean = new CreateMaintainBean();
		createMaintainBean.setAddress(add);
		createMaintainBean.setChannelStr("");
		createMaintainBean.setReporterName(name);
		createMaintainBean.setReporterPhone(phone);
		createMaintainBean.setCommunityId(communityId);
		createMaintainBean.setDisplayMaintainItemId(maintainItemId);
		createMaintainBean.setContentText(cont);
		createMaintainBean.setHouseId(roomId);
		createMaintainBean.setChannelStr("APP_MAINTAIN");
		createMaintainBean.setEmergencyLevel(emergencyId);
		createMaintainBean.setgMOpenDay(gMOpenDay);
		// Adds every stored photo entry but only the first video entry and the first voice entry.
		// A list that is null or empty adds nothing.
		List<CreateMaintainBean.AttachInfos> attachInfosList = new ArrayList<CreateMaintainBean.AttachInfos>();

		if(photoList != null && photoList.size() > 0){
			for(int i = 0; i < photoList .size(); i ++){
				CreateMaintainBean.AttachInfos attachInfos = new CreateMaintainBean.AttachInfos();
				attachInfos.setUrl(photoList.get(i).getUrl());
				attachInfos.setName(photoList.get(i).getName());
				attachInfos.setType(photoList.get(i).getType());
				attachInfosList.add(attachInfos);
			}
		}

		if(vedioList != null && vedioList.size() >0){
			CreateMaintainBean.AttachInfos attachInfos = new CreateMaintainBean.AttachInfos();
			attachInfos.setUrl(vedioList.get(0).getUrl());
			attachInfos.setName(vedioList.get(0).getName());
			attachInfos.setType(vedioList.get(0).getType());
			attachInfosList.add(attachInfos);
		}

		if(voiceList != null && voiceList.size() >0){
			CreateMaintainBean.AttachInfos attachInfos = new CreateMaintainBean.AttachInfos();
			attachInfos.setUrl(voiceList.get(0).getUrl());
			attachInfos.setName(voiceList.get(0).getName());
			attachInfos.setType(voiceList.get(0).getType());
			attachInfosList.add(attachInfos);
		}

		createMaintainBean.setAttachInfos(attachInfosList);

		List<File> lca = new ArrayList<File>();
		List<String> compras_img = imgPaths;
		ImgCompass.comparssImg(lca, compras_img);

		// Sends the bean as one JSON string. The submit button stays disabled unless showErroeMsg
		// is called.
		iAddRepairPresenter.addRepair(new Gson().toJson(createMaintainBean));

	}

	/**
	 * 视频拍摄
	 */
	private void takeVideo() {

		if(mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
			if (hasPersimmions(VIDEO)) {
				Intent intent = new Intent(AddRepairActivity.this, RecodeActivity.class);
				startActivityForResult(intent, VIDEO_REQUEST_CODE);
			} else {
				getPersimmions(VIDEO);
			}
		}else{
			VideoHandlerUtils.getInstance().recordVideo(AddRepairActivity.this, 1,10);
		}
	}

	private void playVoice() {

		new VoicePlayNoProgressHandle().playUrl(voicPath);

	}

	/**
	 * Does nothing when no video has been recorded.
	 */
	private void playVideo() {

		if (StringUtil.isEmpty(videoPath))
			return;
		startActivity(new Intent(AddRepairActivity.this, VideoPlayerActivity.class).putExtra("path", videoPath));
	}
	/**
	 * Rebuilds every tile in a fixed order: the voice tile, then the video tile, then one tile per
	 * photo. Each photo tile is tagged with its current list index.
	 */
	private void initImg() {
		llt_add_img.removeAllViews();
		if (!StringUtil.isEmpty(voicPath))
			llt_add_img.addView(initVocieImg(0));
		if (!StringUtil.isEmpty(videoPath))
			llt_add_img.addView(initVocieImg(1));
		for (int i = 0; i < imgPaths.size(); i++) {
			llt_add_img.addView(initDisplayImg(imgPaths.get(i), i));
		}
	}

	/**
	 * index 0 means the voice tile and index 1 means the video tile. Deleting a tile clears the
	 * local path and the matching uploaded list.
	 */
	private View initVocieImg(final int index) {
		// On deletion only this tile is removed. initImg is not called, so the photo tiles keep
		// their positions.
		View view = LayoutInflater.from(AddRepairActivity.this).inflate(R.layout.multiimgselect_item_show_img, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView iv_photo = (ImageView) view.findViewById(R.id.ivw_photo);
		ImageView iv_del = (ImageView) view.findViewById(R.id.ivw_del);
		if(index == 1){
			iv_photo.setImageResource(R.drawable.ico_rep_video);
		}else{
			iv_photo.setImageResource(R.drawable.complain_icon_record);
		}

		iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index == 0)
					playVoice();
				if (index == 1)
					playVideo();
			}
		});

		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(index == 0) {
					voicPath = "";
					voiceList = null;
				}
				if(index == 1) {
					videoPath= "";
					vedioList = null;
				}
				llt_add_img.removeView(view);
			}
		});

		return view;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 11 && data != null){
			ids =data.getStringExtra("id");
			names =data.getStringExtra("name");
			if (!StringUtil.isEmpty(names)) {
				tv_select_trouble.setText(names);
			}
		}
		if(requestCode == 100 && data != null){
			// The displayed address is the three parts joined with no separator.
			pro_edt = data.getStringExtra("pro_edt");
			ld_edt = data.getStringExtra("ld_edt");
			room_edt = data.getStringExtra("room_edt");
			communityId= data.getStringExtra("communityId");
			roomId= data.getStringExtra("roomId");
			ownerName= data.getStringExtra("ownerName");
			address.setText(pro_edt+ld_edt+room_edt);
		}
		// photo picker and photo preview results
		if (resultCode == RESULT_OK
				&& (requestCode == 233 || requestCode == 666)) {
			// If data is null the photo list ends up empty, so every photo tile disappears after
			// initImg.
			ArrayList<String> tmpList = null;
			if (data != null)
				tmpList = data.getStringArrayListExtra("SELECTED_PHOTOS");

			imgPaths.clear();
			if (tmpList != null)
				imgPaths.addAll(tmpList);

			// Posts every currently selected photo again, not only new ones, and then redraws the
			// grid.
			List<File> lca = new ArrayList<File>();
			List<String> compras_img = imgPaths;
			lca = ImgCompass.comparssImg(lca, compras_img);
			iAddRepairPresenter.post_file(lca);
			initImg();
		}
		if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {

			// The path is also stored in AppConfig.VIDEO_URL, because onResume replaces videoPath
			// from there.
			videoPath=data.getStringExtra("videoPath");

			AppConfig.VIDEO_URL = videoPath;
			iAddRepairPresenter.postVedioFile(new File(videoPath));
			initImg();
		}
	}
	/**
	 * Reopens the picker with the current selection checked and a limit of 3. Its result arrives
	 * in onActivityResult.
	 */
	private void ivw_add_img_onClick() {
		PhotoPicker.builder().setPhotoCount(3).setShowCamera(true).setPreviewEnabled(false)
				.setSelected(imgPaths).start(AddRepairActivity.this);
	}
	/**
	 * Opens the full-screen viewer at the tapped photo. The index comes from the tag that
	 * initDisplayImg set, and all paths are passed as local ("location") files.
	 */
	private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer img_index = (Integer) v.getTag();

			Bundle bundle = new Bundle();
			String[] imgs = new String[imgPaths.size()];
			for (int i = 0; i < imgPaths.size(); i++) {
				imgs[i] = imgPaths.get(i);
			}
			bundle.putStringArray("imgPath", imgs);
			bundle.putString("picPathType", "location");
			bundle.putInt("showIndex", img_index);
			PageJumpAnim.startActivity_scale(AddRepairActivity.this, ViewPicActivity.class, bundle);

		}
	};

	/**
	 * The delete icon's tag holds the path and the photo's tag holds the index. Deleting removes
	 * the first equal path, clears photoList and re-posts the rest. For example, deleting b from
	 * [a, b, c] posts [a, c], and initImg then retags the tiles 0 and 1.
	 */
	private View initDisplayImg(String imgPath, final int index) {

		final View view = LayoutInflater.from(AddRepairActivity.this).inflate(R.layout.multiimgselect_item_show_img,
				null);
		view.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView iv_photo = (ImageView) view.findViewById(R.id.ivw_photo);
		ImageView iv_del = (ImageView) view.findViewById(R.id.ivw_del);

		iv_del.setTag(imgPath);

		iv_photo.setTag(index);

		iv_photo.setOnClickListener(showLargeImg_onClick);

		PicassoHelper.loadPathImg(imgPath, iv_photo);

		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sadf = (String) v.getTag();
				if (!StringUtil.isEmpty(sadf))
					imgPaths.remove(sadf);
				llt_add_img.removeView(view);
				photoList = null;
				if (imgPaths.size() > 0)
					iAddRepairPresenter.post_file(ImgCompass.comparssImg(new ArrayList<File>(), imgPaths));
				initImg();
			}
		});

		return view;

	}

	/**
	 * VOICE is what the recorder needs. VIDEO adds CAMERA and is what takeVideo checks.
	 */
	static final String[] VOICE =
			new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	static final String[] VIDEO =
			new String[]{ Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	/**
	 * Clears the global video path so the next form does not start with this recording.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		AppConfig.VIDEO_URL = "";
	}

	/**
	 * Enables submit again on every error message, including the validation failures in addRepair.
	 */
	@Override
	public void showErroeMsg(String msg) {
		ToastUtil.show(this, msg);
		submit.setEnabled(true);
	}

	/**
	 * Posts to the UI thread so the presenter may call this from any thread. Nothing is shown when
	 * isShowDialog is false.
	 */
	@Override
	public void onRequestStart(final boolean isShowDialog) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShowDialog)
					AlertDialogUtil.showProgressDlg(AddRepairActivity.this, R.drawable.frame_loading, true,
							"请稍后...", true);
			}
		});

	}

	@Override
	public void onRequestEnd(Context context) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialogUtil.cancelDlg(AddRepairActivity.this);
			}
		});

	}

	@Override
	public void back() {
		this.finish();

	}

	/**
	 * Replaces the stored photo attachment info. addRepair reads it when building the request.
	 */
	@Override
	public void setImage(List<AttachInfosBean> list) {
		photoList = list;
	}

	@Override
	public void setVedio(List<AttachInfosBean> list) {
		vedioList = list;
	}

	@Override
	public void setVoice(List<AttachInfosBean> list) {
		voiceList = list;

	}

	/**
	 * Shows the message and dismisses the progress dialog on the UI thread. Closing the screen is
	 * left to back().
	 */
	@Override
	public void showSuccess(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtil.show(AddRepairActivity.this, msg);
				onRequestEnd(AddRepairActivity.this);

			}
		});

	}

	/******************************************以下为录音动态权限申请**********************************************************/

	public boolean hasPersimmions(String[] permessions) {
		if (Build.VERSION.SDK_INT >= 23) {
			for (int i = 0; i < permessions.length; i++) {
				if (checkSelfPermission(permessions[i]) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * When the VOICE permissions are held, it asks the recorder utility to confirm; an IOException
	 * from that is only printed. Otherwise the missing permissions are requested.
	 */
	private void initPersimmions() {
		if (hasPersimmions(VOICE)) {
			try {
				mAudioRecoderUtils.isHasPermission();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			getPersimmions(VOICE);
		}
	}

	/**
	 * Requests only the permissions not yet granted, under code 1004. If all are granted, nothing
	 * is requested.
	 */
	public void getPersimmions(String[] permessions) {
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> persimmions = new ArrayList<String>();
			for (int i = 0; i < permessions.length; i++) {
				if (checkSelfPermission(permessions[i]) != PackageManager.PERMISSION_GRANTED) {
					persimmions.add(permessions[i]);
				}
			}
			if (persimmions.size() > 0) {
				requestPermissions(persimmions.toArray(new String[persimmions.size()]), 1004);
			}
		}
	}
	private static final String LOG_TAG = "AudioRecordTest";

	/**
	 * Stops the detector's permission check while the screen is not in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mRecordAudioPermissionDetect.stopCheck();
	}

	/**
	 * Only the first grant result decides. When it is granted, VOICE is re-checked through the
	 * detector before the recording handle is created.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1004) {
			boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (!granted) {
				ToastUtil.show(AddRepairActivity.this, "请开启应用录音权限");
				return;
			}else{

				boolean isPermit = !(mRecordAudioPermissionDetect.lacksPermission(VOICE));
				if(isPermit) {
					voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
					voicRecordHandle.setOnRecordListener(onVoicRecordListener);
				}
			}
		}
	}
	/**
	 * Each finished recording replaces voicPath, is posted to the presenter and redraws the tiles.
	 */
	private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
		@Override
		public void onRecord(String s) {
			voicPath = s;
			iAddRepairPresenter.postVoiceFile(new File(voicPath));
			initImg();
		}
	};

	/**
	 * Runs only when SystemVersionUtils allows it, and uses the application context rather than
	 * the argument. On ZTE devices with a missing root directory the path is rewritten, so
	 * "/sdcard/x" becomes "/sdcard-ext/x/mabeijianxi/".
	 */
	public static void initSmallVideo(Context context) {
		// 设置拍摄视频缓存路径
		if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
			File dcim = new File(Utility.rootPath(MApplication.mContext));
			if (DeviceUtils.isZte()) {
				if (dcim.exists()) {
					JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
				} else {
					JianXiCamera.setVideoCachePath(dcim
							.getPath().replace("/sdcard/", "/sdcard-ext/")
							+ "/mabeijianxi/");
				}
			} else {
				JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
			}
			// 初始化拍摄SDK
			JianXiCamera.initialize(false,null);
		}
	}

	/**
	 * Called by the detector. When permission is denied it requests it at runtime on API 23 and
	 * above with target 23 or more, and otherwise shows the help dialog. When it is granted, a new
	 * recording handle replaces any earlier one.
	 */
	@Override
	public void isPermit(boolean permit) {
		Log.e("TAG", "-------isPermit:"+permit);
		isOpenAudioPermission = permit;
		if (!permit) {
			if( mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
				initPersimmions();
			}else{
				mRecordAudioPermissionDetect.showMissingPermissionDialog(AddRepairActivity.this, R.string.permission_string_help_text);
			}
		} else {
			voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
			voicRecordHandle.setOnRecordListener(onVoicRecordListener);
		}
	}
}
