/*
 * Shows one checklist step of an inspection task: its name, its content, and a row per piece of
 * equipment with a result radio state and a fill link that opens EquipmentParameterActivity with
 * the step's identifiers. The rows come either from the presenter through setData, or from the
 * offline InspectionBean list returned by SelectDataBase, matched by missionId, then task step id,
 * then item step id, through setUnderlineData. onResume chooses between the two, and a
 * REFRESH_EQUIPMENT_ACTION broadcast reruns the offline lookup. Camera photos get a time stamp
 * drawn on them and are appended to selectedPhotos, which backs the photo grid. On pause, back key
 * or title menu, the step status is recomputed from the equipment result names and written back
 * through the DAO.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.EquipmentCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.IEquipmentCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/** 
 * 设备详情检查页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_equipment_check)
public class EquipmentCheckActivity extends BaseActivity implements IEquipmentCheckView {

	@Id(R.id.id_title)
	private TextView mTitle;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView mTitleMenu;
	@Id(R.id.item_name)
	private TextView item_name;
	@Id(R.id.item_content)
	private TextView item_content;

	@Id(R.id.xrefresh)
	@Click
	private XRefreshView xrefresh;
	@Id(R.id.lv)
	private LinearLayout lv;

	/**
	 * Filled from the "taskId" extra, not a "taskStepId" one; it is matched against
	 * CruiseItemDetailBean ids in the offline lookups and passed as taskStepId to both save
	 * checks.
	 */
	private String mTaskStepId;
	private String itemStepId;

	private String cruiseStatus;
	private String taskName;
	private String workType;
	private String missionId;
	/**
	 * Read with getBoolean, so it is false when the extra is absent; it is forwarded unchanged to
	 * EquipmentParameterActivity.
	 */
	private boolean isUnderline;
	private String isHide;

	/**
	 * Set from the "itemSteps" extra only when isUnderline is true, otherwise it stays null.
	 */
	CruiseItemDetailBean.ItemSteps itemSteps;

	private LayoutInflater inflater;
	IEquipmentCheckPresenter equipmentCheckPresenter;
	
	private ImageCaptureManager captureManager; // 相机拍照处理类

	/*
	 * 图片选择相关定义
	 */
	@Id(R.id.recycler_view)
	RecyclerView recyclerView;
	private PhotoAdapter photoAdapter;
	/**
	 * Changed only in place (add, clear, addAll), and each change is followed by
	 * photoAdapter.notifyDataSetChanged so the grid redraws.
	 */
	private ArrayList<String> selectedPhotos = new ArrayList<>();
	/**
	 * Nothing in this class reassigns it, so tapping the add cell always takes the camera-only
	 * branch in initPhotoView.
	 */
	private String allowSelectPhoto = "false";
	private String taskId;
	private String isquestion;

	/**
	 * Registered in initPresenterComple and unregistered in onDestroy, so refreshes are received
	 * only for the activity's lifetime.
	 */
	private static final String REFRESH_EQUIPMENT_ACTION = "REFRESH_EQUIPMENT_ACTION";

	/**
	 * On the refresh action it repeats the offline search that onResume does: the first mission
	 * whose id equals missionId, then the first task step whose id equals mTaskStepId, then every
	 * item step whose id equals itemStepId is shown.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(REFRESH_EQUIPMENT_ACTION)) {
				ArrayList<InspectionBean> items = SelectDataBase(workType);
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						InspectionBean mData = items.get(i);
						if (mData != null && missionId.equals(mData.getId())) {
							ArrayList<CruiseItemDetailBean> mTaskSteps = mData.taskSteps;
							for (int j = 0; j < mTaskSteps.size(); j++) {
								CruiseItemDetailBean mtaskStep = mTaskSteps
										.get(j);
								if (mTaskStepId.equals(mtaskStep.getId())) {
									List<CruiseItemDetailBean.ItemSteps> mItemSteps = mtaskStep
											.getItemSteps();
									for (int k = 0; k < mItemSteps.size(); k++) {
										CruiseItemDetailBean.ItemSteps mitemSteps = mItemSteps
												.get(k);
										if (mitemSteps.getItemStepId().equals(
												itemStepId)) {
											// If several item steps share itemStepId, each call
											// clears and rebuilds lv, so the last match is what
											// stays on screen.
											setUnderlineData(mitemSteps);
										}
									}
									// Stops after the first matching task step; the outer break
									// does the same for the mission.
									break;
								}
							}
							break;
						}

					}
				}
			}
		}
	};


	/**
	 * All extras are copied into fields before the presenter is built and the receiver registered,
	 * because the broadcast, resume and click handlers all read these fields.
	 */
	@Override
	public void initPresenterComple() {
		inflater = LayoutInflater.from(this);

		captureManager = new ImageCaptureManager(this);

		// With no extras every string field stays null and isUnderline stays false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			itemStepId = bundle.getString("itemStepId");
			mTaskStepId = bundle.getString("taskId");
			cruiseStatus = bundle.getString("cruiseStatus");
			taskName = bundle.getString("taskName");
			workType = bundle.getString("workType");
			isUnderline = bundle.getBoolean("isUnderline");
			missionId = bundle.getString("missionId");
			isHide = bundle.getString("isHide");
			isquestion = bundle.getString("isquestion");
			if (isUnderline) {
				itemSteps = (CruiseItemDetailBean.ItemSteps) bundle
						.getSerializable("itemSteps");
			}
		}

		equipmentCheckPresenter = new EquipmentCheckPresenter(this, this,
				 getUserId_2());
		equipmentCheckPresenter.initXrfreshView(xrefresh);
		// Pairs with unregisterReceiver in onDestroy.
		registerBoradcastReceiver();
	}

	@Override
	public void initView() {
		if (!StringUtil.isEmpty(taskName)) {
			mTitle.setText(taskName);
		}

	}

	/**
	 * Called from onResume and from setUnderlineData(null), so it can run many times;
	 * initPhotoView guards against repeated setup.
	 */
	@Override
	public void requestData() {
		equipmentCheckPresenter.getEquipmentDetail(itemStepId, mTaskStepId);
		initPhotoView();
	}

	private void initPhotoView() {

		// Later calls only refresh the grid, so the layout manager and the touch listener below
		// are attached once, not stacked on every resume.
		if (photoAdapter != null) {
			photoAdapter.notifyDataSetChanged();
			return;
		}
		photoAdapter = new PhotoAdapter(this, selectedPhotos);
		// Five columns, scrolling vertically.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
				StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		recyclerView.setAdapter(photoAdapter);
		recyclerView.addOnItemTouchListener(
				new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {

						// view type 1 is the "add photo" cell
						if (photoAdapter.getItemViewType(position) == 1) {
							// MAX is a static field on PhotoAdapter, so this cap of 9 applies to
							// every user of that class, not only this screen.
							PhotoAdapter.MAX = 9;
							if ("false".equals(allowSelectPhoto)) {
								PhotoPicker.builder().showCamera(
										EquipmentCheckActivity.this, captureManager);
							} else {
								PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX)
										.setShowCamera(true)
										.setPreviewEnabled(false)
										.setSelected(selectedPhotos)
										.start(EquipmentCheckActivity.this);
							}
						} else {
							// Any other cell opens the preview on selectedPhotos starting at the
							// tapped position.
							PhotoPreview.builder().setPhotos(selectedPhotos)
									.setCurrentItem(position)
									.start(EquipmentCheckActivity.this);
						}

					}
				}));

	}

	/**
	 * A null bean does nothing; an empty name or content keeps the text already shown, and an
	 * empty or null equipment list leaves lv untouched rather than cleared.
	 */
	@Override
	public void setData(EquipmentCheckBean mData) {
		if (mData != null) {
			if (!StringUtil.isEmpty(mData.getName())) {
				item_name.setText(mData.getName());
			}
			if (!StringUtil.isEmpty(mData.getContent())) {
				item_content.setText(mData.getContent());
			}

			ArrayList<EquipmentCheckBean.EquipmentsBean> equipmentsBeans = mData.getEquipments();
			if (equipmentsBeans != null && equipmentsBeans.size() > 0) {
				createEquipmentList(lv, equipmentsBeans, mData.getStepType());
			}
		}
	}

	/**
	 * Same display rules as setData but for the offline ItemSteps bean; appending an empty string
	 * turns whatever getStepType returns into the String the row builder expects.
	 */
	public void setUnderlineData(CruiseItemDetailBean.ItemSteps mData) {

		if (mData != null) {
			if (!StringUtil.isEmpty(mData.getName())) {
				item_name.setText(mData.getName());
			}
			if (!StringUtil.isEmpty(mData.getContent())) {
				item_content.setText(mData.getContent());
			}
			ArrayList<EquipmentBean> equipmentBeans = mData.getEquipments();
			if (equipmentBeans != null && equipmentBeans.size() > 0) {
				createUnderlineEquipmentList(lv, equipmentBeans, mData.getStepType()+"");
			}
		} else {
			// requestData also refreshes the photo view, so a null item step refreshes the adapter
			// each time.
			requestData();
		}

	}

	/**
	 * Clears mLL and rebuilds one inflated row per equipment, so calling it again replaces, not
	 * appends, the rows.
	 */
	private void createEquipmentList(LinearLayout mLL,
									 ArrayList<EquipmentCheckBean.EquipmentsBean> equipmentsBeans, final String stepType) {
		mLL.setVisibility(View.VISIBLE);
		mLL.removeAllViews();
		for (int i = 0; i < equipmentsBeans.size(); i++) {
			// Inflated with a null parent, so mLL.addView supplies the layout parameters.
			View item_layout = inflater
					.inflate(R.layout.item_check_task_detail, null);
			TextView device_no = (TextView) item_layout
					.findViewById(R.id.device_no);
			TextView device_name = (TextView) item_layout
					.findViewById(R.id.device_name);
			TextView tv_fill = (TextView) item_layout
					.findViewById(R.id.tv_fill_state);
			TextView device_no_name = (TextView) item_layout
					.findViewById(R.id.device_no_desc);
			TextView device_name_name = (TextView) item_layout
					.findViewById(R.id.device_name_desc);

			TextView tv_layaway = (TextView) item_layout
					.findViewById(R.id.tv_question);
			TextView tv_set = (TextView) item_layout
					.findViewById(R.id.tv_repair);
			RadioButton cb_ok = item_layout.findViewById(R.id.act_cb1);
			RadioButton cb_no = item_layout.findViewById(R.id.act_cb2);
			RadioButton cb_fine = item_layout.findViewById(R.id.act_cb3);

			// Work type "3" only relabels the two options; "4" relabels one and hides cb_fine and
			// tv_set; any other work type keeps the layout's own texts.
			if ("3".equals(workType)) {
				tv_layaway.setText("更换零件");
				tv_set.setText("需要维修");
			} else if ("4".equals(workType)) {
				tv_layaway.setText("无法维修");
				cb_fine.setVisibility(View.GONE);
				tv_set.setVisibility(View.GONE);
			}

			final EquipmentCheckBean.EquipmentsBean equipmentsBean = equipmentsBeans.get(i);
			device_no_name.setText("设备名称：");
			device_name_name.setText("设备编号：");
			if (equipmentsBean != null) {
				device_no.setText(equipmentsBean.getEquipmentName());
				device_name.setText(equipmentsBean.getEquipmentCode());
			}

			// Any non-empty result name counts as filled and locks all three radio buttons so the
			// state shown cannot be changed here.
			if (!StringUtil.isEmpty(equipmentsBean.getResultName())) {
				tv_fill.setText("已填写");
				cb_ok.setEnabled(false);
				cb_no.setEnabled(false);
				cb_fine.setEnabled(false);
			} else {
				tv_fill.setText("未填写");
			}

			// Result "0" checks cb_ok; "1", "3" or "5" check cb_no; "2" or "4" check cb_fine;
			// anything else, including null, falls back to cb_ok. For example "4" checks cb_fine
			// and "7" checks cb_ok.
			if ("0".equals(equipmentsBean.getResult())) {
				cb_ok.setChecked(true);
			} else if ("1".equals(equipmentsBean.getResult())
					|| "3".equals(equipmentsBean.getResult())
					|| "5".equals(equipmentsBean.getResult())) {
				cb_no.setChecked(true);
			} else if ("2".equals(equipmentsBean.getResult())
					|| "4".equals(equipmentsBean.getResult())) {
				cb_fine.setChecked(true);
			} else {
				cb_ok.setChecked(true);
			}

			// equipmentsBean and stepType are final so the listener captures this row's values,
			// not the last loop iteration's.
			tv_fill.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();

					if (!StringUtil.isEmpty(equipmentsBean.getEquipmentId())) {
						bundle.putString("equipmentId",
								equipmentsBean.getEquipmentId());
					}
					if (!StringUtil.isEmpty(equipmentsBean.getTaskStepId())) {
						bundle.putString("taskStepId",
								equipmentsBean.getTaskStepId());
					}
					if (!StringUtil.isEmpty(equipmentsBean.getEquipmentName())) {
						bundle.putString("taskName",
								equipmentsBean.getEquipmentName());
					}

					// questionType is always sent as "0" from this screen.
					bundle.putString("questionType", "0");
					bundle.putString("cruiseStatus", cruiseStatus);
					bundle.putString("resultName",
							equipmentsBean.getResultName());
					bundle.putString("stepType", stepType);
					// An empty result is sent as "0", the same value the radio buttons fall back
					// to above, so the next screen starts from the state shown.
					if (!StringUtil.isEmpty(equipmentsBean.getResult())) {
						bundle.putString("result", equipmentsBean.getResult());
					} else {
						bundle.putString("result", "0");
					}

					if (!StringUtil.isEmpty(itemStepId)) {
						bundle.putString("itemStepId", itemStepId);
					}
					if (!StringUtil.isEmpty(equipmentsBean.getEquipmentCode())) {
						bundle.putString("equipmentCode",
								equipmentsBean.getEquipmentCode());
					}

					if (!StringUtil.isEmpty(isquestion)) {
						bundle.putString("isquestion", isquestion);
					}

					bundle.putString("missionId", missionId);
					bundle.putString("workType",workType);
					bundle.putBoolean("isUnderline", isUnderline);
					bundle.putString("isHide", isHide);
					getToActivity(EquipmentParameterActivity.class, bundle);
				}
			});

			mLL.addView(item_layout);
		}
	}

	/**
	 * Same row building as createEquipmentList for offline EquipmentBean items, with one extra
	 * state: a result name of "save" shows "已保存" and, unlike other filled rows, leaves the radio
	 * buttons enabled.
	 */
	private void createUnderlineEquipmentList(LinearLayout mLl,
			ArrayList<EquipmentBean> equipmentBeans, final String stepType) {
		mLl.setVisibility(View.VISIBLE);
		mLl.removeAllViews();
		for (int i = 0; i < equipmentBeans.size(); i++) {
			View item_layout = inflater
					.inflate(R.layout.item_check_task_detail, null);
			TextView device_no = (TextView) item_layout
					.findViewById(R.id.device_no);
			TextView device_name = (TextView) item_layout
					.findViewById(R.id.device_name);
			TextView tv_fill = (TextView) item_layout
					.findViewById(R.id.tv_fill_state);
			TextView device_no_name = (TextView) item_layout
					.findViewById(R.id.device_no_desc);
			TextView device_name_name = (TextView) item_layout
					.findViewById(R.id.device_name_desc);

			TextView tv_layaway = (TextView) item_layout
					.findViewById(R.id.tv_question);
			TextView tv_set = (TextView) item_layout
					.findViewById(R.id.tv_repair);
			RadioButton cb_ok = item_layout.findViewById(R.id.act_cb1);
			RadioButton cb_no = item_layout.findViewById(R.id.act_cb2);
			RadioButton cb_fine = item_layout.findViewById(R.id.act_cb3);

			if ("3".equals(workType)) {
				tv_layaway.setText("更换零件");
				tv_set.setText("需要维修");
			} else if ("4".equals(workType)) {
				tv_layaway.setText("无法维修");
				cb_fine.setVisibility(View.GONE);
				tv_set.setVisibility(View.GONE);
			}

			final EquipmentBean equipmentBean = equipmentBeans.get(i);
			device_no_name.setText("设备名称：");
			device_name_name.setText("设备编号：");
			if (equipmentBean != null) {
				device_no.setText(equipmentBean.getEquipmentName());
				device_name.setText(equipmentBean.getEquipmentCode());
			}

			// Example: result name "save" shows 已保存 and keeps buttons enabled; "abc" shows 已填写 and
			// locks them; null or empty shows 未填写.
			if (!StringUtil.isEmpty(equipmentBean.getResultName())
					&& equipmentBean.getResultName().equals("save")) {
				tv_fill.setText("已保存");
			} else if (!StringUtil.isEmpty(equipmentBean.getResultName())) {
				tv_fill.setText("已填写");
				cb_ok.setEnabled(false);
				cb_no.setEnabled(false);
				cb_fine.setEnabled(false);
			} else {
				tv_fill.setText("未填写");
			}

			if ("0".equals(equipmentBean.getResult())) {
				cb_ok.setChecked(true);
			} else if ("1".equals(equipmentBean.getResult())
					|| "3".equals(equipmentBean.getResult())
					|| "5".equals(equipmentBean.getResult())) {
				cb_no.setChecked(true);
			} else if ("2".equals(equipmentBean.getResult())
					|| "4".equals(equipmentBean.getResult())) {
				cb_fine.setChecked(true);
			} else {
				cb_ok.setChecked(true);
			}

			tv_fill.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					if (!StringUtil.isEmpty(equipmentBean.getEquipmentId())) {
						bundle.putString("equipmentId",
								equipmentBean.getEquipmentId());
					}

					if (!StringUtil.isEmpty(equipmentBean.getEquipmentName())) {
						bundle.putString("taskName",
								equipmentBean.getEquipmentName());
					}
					bundle.putString("questionType", "0");
					bundle.putString("cruiseStatus", cruiseStatus);
					bundle.putString("resultName",
							equipmentBean.getResultName());
					bundle.putString("stepType", stepType);
					if (!StringUtil.isEmpty(equipmentBean.getResult())) {
						bundle.putString("result", equipmentBean.getResult());
					} else {
						bundle.putString("result", "0");
					}
					if (!StringUtil.isEmpty(equipmentBean.getEquipmentCode())) {
						bundle.putString("equipmentCode",
								equipmentBean.getEquipmentCode());
					}

					bundle.putString("workType",workType);
					bundle.putString("missionId", missionId);

					if (!StringUtil.isEmpty(itemStepId)) {
						bundle.putString("itemStepId", itemStepId);
					}

					if (!StringUtil.isEmpty(equipmentBean.getTaskStepId())) {
						bundle.putString("taskStepId",
								equipmentBean.getTaskStepId());
					}

					bundle.putBoolean("isUnderline", isUnderline);
					// The "itemSteps" key carries this row's EquipmentBean, not an ItemSteps
					// object.
					bundle.putSerializable("itemSteps", equipmentBean);
					// Same key as the putString above; a Bundle keeps only the last value stored
					// under a key, so this replaces it with the same String stored as
					// Serializable.
					bundle.putSerializable("workType",workType);
					bundle.putString("isHide", isHide);
					getToActivity(EquipmentParameterActivity.class, bundle);
				}
			});

			mLl.addView(item_layout);
		}
	}

	/**
	 * Only the title menu is handled; check_Save_Status ends by finishing the activity.
	 */
	@Override
	public void onLick(View v) {
		if (v.getId() == R.id.id_title_menu) {
			check_Save_Status(missionId, mTaskStepId, itemStepId);
		}
	}


	/**
	 * A camera result is stamped with the current "yyyy-MM-dd HH:mm:ss" time through
	 * ImageUtil.drawTextToLeftTop, written back over the same file as JPEG at quality 100, then
	 * appended to the grid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO) {
			if (resultCode == Activity.RESULT_OK){
				String path =captureManager.getCurrentPhotoPath();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);
				// The path comes from captureManager, whose state is saved and restored with the
				// instance state so it survives recreation while the camera is open.
				Bitmap bitmap=BitmapFactory.decodeFile(path.toString());
				bitmap=ImageUtil.drawTextToLeftTop(EquipmentCheckActivity.this, bitmap, str, 46, Color.RED, 10, 20);
				FileOutputStream os;
				try {
					// The stream is closed once the photo is written.
					os = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		    // Appended, not replacing, so repeated captures accumulate in selectedPhotos.
		    selectedPhotos.add(path);
			photoAdapter.notifyDataSetChanged();

			}

		}



		// Results for request codes 233 and 666 replace the whole selection with the
		// "SELECTED_PHOTOS" list.
		if (resultCode == RESULT_OK &&
				(requestCode == 233 || requestCode == 666)) {
			List<String> photos = null;
			if (data != null) {
				photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			// The list is cleared before the null check, so a result without data or without that
			// extra leaves the grid empty.
			selectedPhotos.clear();

			if (photos != null) {
				selectedPhotos.addAll(photos);
			}
			photoAdapter.notifyDataSetChanged();
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REFRESH_EQUIPMENT_ACTION);
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Unregisters the receiver registered in initPresenterComple so it is not left registered
	 * after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Chooses the data source on every resume, so returning from EquipmentParameterActivity
	 * reloads the rows with updated results.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Example: cruiseStatus "10", or workType "3", takes the presenter path; workType "1",
		// null or empty with cruiseStatus not "10" takes the offline lookup.
		if (cruiseStatus.equals("10")
				|| (!StringUtil.isEmpty(workType) && !workType.equals("1"))) {
			requestData();

		} else {
			// Unlike the broadcast handler, this search skips matching when missionId or
			// mTaskStepId is empty, so nothing is shown from the offline list in that case.
			ArrayList<InspectionBean> items = SelectDataBase(workType);
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					InspectionBean mData = items.get(i);
					if (mData != null && !StringUtil.isEmpty(missionId)
							&& missionId.equals(mData.getId())) {
						ArrayList<CruiseItemDetailBean> mTaskSteps = mData.taskSteps;
						for (int j = 0; j < mTaskSteps.size(); j++) {
							CruiseItemDetailBean mtaskStep = mTaskSteps.get(j);
							if (!StringUtil.isEmpty(mTaskStepId)
									&& mTaskStepId.equals(mtaskStep.getId())) {
								List<CruiseItemDetailBean.ItemSteps> mItemSteps = mtaskStep
										.getItemSteps();
								for (int k = 0; k < mItemSteps.size(); k++) {
									CruiseItemDetailBean.ItemSteps mitemSteps = mItemSteps
											.get(k);
									if (mitemSteps.getItemStepId().equals(
											itemStepId)) {
										setUnderlineData(mitemSteps);
									}
								}
								break;
							}
						}
						break;
					}
				}
			}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	/**
	 * Recomputes the item step status without finishing; onPause uses it so the stored status
	 * follows the latest result names each time the screen is left.
	 */
	public void check_Save_Status1(String missionId, String taskStepId,
			String itemStepId) {

		InspectionBeanDao offlineMissionDao = MApplication.getInstance()
				.getDaoSession().getInspectionBeanDao();
		try {
			ArrayList<InspectionBean> items =  SelectDataBase(workType);
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					InspectionBean mData = items.get(i);
					if (mData != null && missionId.equals(mData.getId())) {
						ArrayList<CruiseItemDetailBean> mTaskSteps = mData.taskSteps;
						for (int j = 0; j < mTaskSteps.size(); j++) {
							CruiseItemDetailBean mtaskStep = mTaskSteps.get(j);
							if (taskStepId.equals(mtaskStep.getId())) {
								List<CruiseItemDetailBean.ItemSteps> items_ = mtaskStep
										.getItemSteps();
								for (int k = 0; k < items_.size(); k++) {
									CruiseItemDetailBean.ItemSteps mitemSteps = items_
											.get(k);
									String status_ = mitemSteps.getStatus();
									if (mitemSteps.getItemStepId().equals(
											itemStepId)) {
										ArrayList<EquipmentBean> mSteps_ = mitemSteps
												.getEquipments();
										if (mSteps_ != null && mSteps_.size() > 0) {
											// count_1 counts equipment with an empty result name
											// and count_2 those whose result name is "save".
											int count_1 = 0;
											int count_2 = 0;
											for (int l = 0; l < mSteps_.size(); l++) {
												EquipmentBean mData_ = mSteps_
														.get(l);
												if (StringUtil
														.isEmpty(mData_
																.getResultName())) {
													count_1++;
												}
												if (!StringUtil.isEmpty(mData_
														.getResultName())
														&& mData_
																.getResultName()
																.equals("save")) {
													count_2++;
												}

											}

											// Any unfilled equipment sets status "0". Otherwise,
											// since the list is non-empty, both tests on the next
											// branch reduce to count_2 > 0 and set "5". When every
											// result name is filled and none is "save", nothing is
											// written. Example: [empty, save, done] gives "0";
											// [save, done] gives "5"; [done, done] leaves the
											// status.
											if (count_1 > 0) {

												mitemSteps.setStatus("0");
												// items holds the same mData object, so the DAO
												// update is what makes the changed status
												// persistent.
												items.set(i, mData);
												offlineMissionDao
														.update(mData);
												return;
											} else if (count_2 == mSteps_
													.size()
													|| (count_1 == 0 && count_2 > 0)) {
												mitemSteps.setStatus("5");
												items.set(i, mData);
												offlineMissionDao
														.update(mData);
												return;
											}

										}
										break;
									}
								}
								break;
							}
						}
						break;
					}

				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same status rule as check_Save_Status1 but the activity is finished afterwards; only
	 * NullPointerException is caught, other exceptions propagate before finish runs.
	 */
	public void check_Save_Status(String missionId, String taskStepId,
			String itemStepId) {

		InspectionBeanDao offlineMissionDao = MApplication.getInstance()
				.getDaoSession().getInspectionBeanDao();
		try {
			ArrayList<InspectionBean> items = SelectDataBase(workType);
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					InspectionBean mData = items.get(i);
					if (mData != null && missionId.equals(mData.getId())) {
						ArrayList<CruiseItemDetailBean> mTaskSteps = mData.taskSteps;
						for (int j = 0; j < mTaskSteps.size(); j++) {
							CruiseItemDetailBean mtaskStep = mTaskSteps.get(j);
							if (taskStepId.equals(mtaskStep.getId())) {
								List<CruiseItemDetailBean.ItemSteps> items_ = mtaskStep
										.getItemSteps();
								for (int k = 0; k < items_.size(); k++) {
									CruiseItemDetailBean.ItemSteps mitemSteps = items_
											.get(k);
									String status_ = mitemSteps.getStatus();
									if (mitemSteps.getItemStepId().equals(
											itemStepId)) {
										ArrayList<EquipmentBean> mSteps_ = mitemSteps
												.getEquipments();
										if (mSteps_ != null && mSteps_.size() > 0) {
											int count_1 = 0;
											int count_2 = 0;
											for (int l = 0; l < mSteps_.size(); l++) {
												EquipmentBean mData_ = mSteps_
														.get(l);
												if (StringUtil
														.isEmpty(mData_
																.getResultName())) {
													count_1++;
												}
												if (!StringUtil.isEmpty(mData_
														.getResultName())
														&& mData_
																.getResultName()
																.equals("save")) {
													count_2++;
												}

											}

											if (count_1 > 0) {

												mitemSteps.setStatus("0");
												items.set(i, mData);
												offlineMissionDao
														.update(mData);
												// The break leaves the item-step loop and the outer
												// breaks then end the mission search.
												finish();
												break;
											} else if (count_2 == mSteps_
													.size()
													|| (count_1 == 0 && count_2 > 0)) {
												mitemSteps.setStatus("5");
												items.set(i, mData);
												offlineMissionDao
														.update(mData);
												finish();
												break;
											}

										}
										break;
									}
								}
								break;
							}
						}
						break;
					}

				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Reached after the search whether or not a status was written, including after a caught
		// NullPointerException.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key runs the save check, and the save check finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			check_Save_Status(missionId, mTaskStepId, itemStepId);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on every pause, including when the camera, picker or EquipmentParameterActivity comes
	 * to the front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		check_Save_Status1(missionId, mTaskStepId, itemStepId);
	}

	/**
	 * Keeps captureManager's state in the saved bundle so onRestoreInstanceState can give it back
	 * after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		captureManager.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		captureManager.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
}
