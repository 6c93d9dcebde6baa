/*
 * Drives a paged list of work orders on Android. It wires pull-to-refresh and load-more on an
 * XRefreshView, posts page and size to the list endpoint, parses the JSON reply into
 * WorkerFormBean items, and inflates one row per item into a LinearLayout. Pull-down resets
 * currentPage to 1 and load-more raises it; onCall replaces the rows on page 1 and appends on
 * later pages. Orders the user ignores are kept as a comma-separated id string in shared
 * preferences and hidden on later loads. Receiving an order posts its id, and on success opens the
 * detail screen for it. initXrfreshView must run before any request, because the response
 * callbacks use the context, inflater and refresh view it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.ShowRepairImgHandle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderPresenter extends BasePresenterCompl implements IWorkOrderPresenter {

	/**
	 * 获取工单列表
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(2000010)
	@Method(AppBaseConfig.Method.POST)
	private String REVEIVE_FormList_URL = "/cyberway-property-maintain/api/maintainApp/receiveFormList";

	/**
	 * 领取工单
	 */

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(2000012)
	@Method(AppBaseConfig.Method.POST)
	private String REVEIVE_Form_URL = "/cyberway-property-maintain/api/maintainApp/receiveMaintainForm";


	/**
	 * Builds the thumbnail views for each row's repair images; it is created in initXrfreshView,
	 * so it is null until that runs.
	 */
	private ShowRepairImgHandle showRepairImgHandle;
	LinearLayout content;
	XRefreshView xRefreshView;
	Context context;
	LayoutInflater inflater;
	/**
	 * Rows currently backing the screen: replaced by the parsed list on page 1, extended on later
	 * pages, and shrunk in place when the user ignores an order.
	 */
	ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
	//服务的id
	String currentId = "";
	IWorkOrderListView iWorkOrderListView;
	public WorkOrderPresenter(IWorkOrderListView iWorkOrderListView){
		this.iWorkOrderListView = iWorkOrderListView;
	}

	@Override
	public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content){
		this.context = context;
		this.xRefreshView = xRefreshView;
		this.content = content;
		showRepairImgHandle = new ShowRepairImgHandle(context);
		inflater = LayoutInflater.from(context);
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setMoveForHorizontal(true);
		xRefreshView.setPinnedContent(true);
		xRefreshView.setAutoLoadMore(false);
		CustomerFooter customFooter = new CustomerFooter(context);
		customFooter.show(false);
		customFooter.setVisibility(View.GONE);
		xRefreshView.setCustomFooterView(customFooter);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}


	@Override
	public void getWorkingOrderList(int page,int size) {
		// 2000010 matches the @Id on REVEIVE_FormList_URL, and onBefore, onCall and onFalue branch
		// on the same number to tell list replies from receive replies.
		Parameter parameter = getParameter(2000010, WorkOrderPresenter.this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("page",String.valueOf(page));
		parameter.addBodyParameter("size",String.valueOf(size));
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void receiveWorkingOrderList(String id) {
		Parameter parameter = getParameter(2000012, WorkOrderPresenter.this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("formId",id);
		// Remembered so that onCall can open the detail screen for this order once the receive
		// request succeeds.
		currentId = id;
		OKHttpImple.getInstance().execute(parameter);
	}


	@Override
	public void showErrorMsg(int requestId, ErrorBean errorBean) {
		iWorkOrderListView.showMessage(errorBean.getErrorMessage());
	}


	@Override
	public void showEmptyView(int id) {
		iWorkOrderListView.noData();
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		if(id == 2000010) {
			iWorkOrderListView.onRequestStart(true);
		}else if(id == 2000012){
			iWorkOrderListView.onRequestStart(true);
		}
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		// These stop calls run after every request of either kind, so a receive request also ends
		// any refresh or load-more animation in progress.
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		iWorkOrderListView.onRequestEnd(context);
	}
	@Override
	public  <T extends Object> void onCall(ResponseBean<T> responseBean) {
		super.onCall(responseBean);
		if(responseBean.getId() == 2000010){
			// The list reply arrives as a raw JSON string and is parsed below with Gson into a
			// list of WorkerFormBean.
			String workOrder = (String) responseBean.getBean();
			if(currentPage == 1){
				// Clearing happens before parsing, so an empty reply to a page 1 request still
				// leaves the list blank.
				content.removeAllViews();
			}
			if(!StringUtil.isEmpty(workOrder)){
				Type type = new TypeToken<ArrayList<WorkerFormBean>>(){}.getType();
				Gson gson = new Gson();
				ArrayList<WorkerFormBean> currentList = gson.fromJson(workOrder, type);
				if(currentList!= null && currentList.size() > 0) {
					// Ignored items stay in the list but are flagged, and createProListView skips
					// flagged items when drawing rows.
					ArrayList<WorkerFormBean> unIgnoreList = getNotIgnoreWorkList(currentList);
					if(currentPage == 1){
						updateDataSet(unIgnoreList);
					}else{
						addAll(unIgnoreList);
					}
				}else if (mWorkerFormBean != null && mWorkerFormBean.size() == 0) {
					iWorkOrderListView.noData();

				}
			}
		}else if(responseBean.getId() == 2000012){

			Message msg = refreshHandler.obtainMessage();
			msg.what = 0;
			refreshHandler.sendMessage(msg);

			// currentId is cleared after use, so a later receive reply without a new id cannot
			// reopen the same order.
			if(!StringUtil.isEmpty(currentId)){
				Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("id",currentId);
				bundle.putInt("type",4);
				currentId = "";
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
	public void updateDataSet(ArrayList<WorkerFormBean> formBeans)
	{
		 // The parsed list itself becomes the backing list, so later addAll calls and ignore
		 // deletions change this same object.
		 mWorkerFormBean = formBeans;
		createProListView(content,mWorkerFormBean);
	}
	public void addAll(ArrayList<WorkerFormBean> formBeans){
		mWorkerFormBean.addAll(formBeans);
		createProListView(content,mWorkerFormBean);
	}
	/**
	 * Rebuilds every row on each call: vLayout is emptied, then each non-ignored item is inflated,
	 * filled and added, so the work grows with the whole list and not just the newest page.
	 */
	private void createProListView(LinearLayout vLayout, final ArrayList<WorkerFormBean> workerFormList) {
		content.setVisibility(View.VISIBLE);
		vLayout.removeAllViews();
		for (int i = 0;i < workerFormList.size(); i++)
		{
			if(!workerFormList.get(i).isIgnore()) {
				View root = inflater.inflate(R.layout.activity_work_order_list_item, null);
				ImageView image = (ImageView) root.findViewById(R.id.image);
				TextView tittle = (TextView) root.findViewById(R.id.tittle);
				TextView time = (TextView) root.findViewById(R.id.time);
				TextView status = (TextView) root.findViewById(R.id.status);
				TextView problem = (TextView) root.findViewById(R.id.problem);
				Button ignoreBtn = (Button) root.findViewById(R.id.ignore_btn);
				Button receiveBtn = (Button) root.findViewById(R.id.receive_btn);
				LinearLayout llt_repair_img = (LinearLayout) root.findViewById(R.id.llt_repair_img);
				View splitView = root.findViewById(R.id.split_view);
				// This local shadows the content field, which is why the ignore handler below
				// refers to WorkOrderPresenter.this.content.
				final TextView content = (TextView) root.findViewById(R.id.content);
				TextView address = (TextView) root.findViewById(R.id.address);
				final WorkerFormBean workerFormBean = workerFormList.get(i);
				tittle.setText(workerFormBean.getFormType());
				String ago = DateUtils.getHowLongTime(workerFormBean.getReportTime());
				time.setText(ago);
				status.setText(workerFormBean.getEmergencyLevel());
				problem.setText(workerFormBean.getMaintainItem());
				content.setText(workerFormBean.getContentText());
				address.setText(workerFormBean.getAddress());
				final String[] imgUrls;
				List<WorkerFormBean.ImageAttachment> imageList = workerFormBean.getImageAttachment();
				if (imageList != null && imageList.size() > 0) {
					// Image paths are copied into an array so each thumbnail gets the full set
					// plus its own index; three attachments give three thumbnails with indices 0,
					// 1 and 2.
					ArrayList<String> imgUrl = new ArrayList<String>();
					for (WorkerFormBean.ImageAttachment imageAttachment : imageList) {
						imgUrl.add(imageAttachment.filePath);
					}
					imgUrls = new String[imgUrl.size()];
					for (int i1 = 0; i1 < imgUrl.size(); i1++) {
						imgUrls[i1] = imgUrl.get(i1);
					}
					for (int i2 = 0; i2 < imgUrls.length; i2++) {
						View showImg = showRepairImgHandle.initShowImg(imgUrls[i2], imgUrls, i2);
						llt_repair_img.addView(showImg);
					}
					llt_repair_img.setVisibility(View.VISIBLE);
				} else {
					llt_repair_img.setVisibility(View.GONE);
				}

				root.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("id",workerFormBean.getId());
							bundle.putInt("type",4);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});

				ignoreBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addIngoreIdString(workerFormBean.getId());
							// deleteRecord removes the entry from workerFormList in place, so the
							// backing list shrinks too; when nothing remains, the container is
							// emptied and hidden.
							ArrayList<WorkerFormBean> deleteRecordList = deleteRecord(workerFormList, workerFormBean.getId());
							if(deleteRecordList != null && deleteRecordList.size() > 0) {
								createProListView(WorkOrderPresenter.this.content, deleteRecordList);
							}else{
								removeAllViews();
							}
						}
					});

				receiveBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the request is sent here; navigation to the detail screen waits
							// for a successful reply in onCall.
							receiveWorkingOrderList(workerFormBean.getId());	
						}
					});
				
				// the last item has no divider
				if (i == workerFormList.size() - 1) {
					splitView.setVisibility(View.GONE);
				} else {
					splitView.setVisibility(View.VISIBLE);
				}
				vLayout.addView(root);
			}
		}

	}
	@Override
	public void onFalue(int requestId, ErrorBean errorBean) {
		super.onFalue(requestId, errorBean);
		// Only list requests roll the page back, and page 1 is never decremented, so the counter
		// stays at 1 or more.
		if (requestId == 2000010 && currentPage > 1) {
			currentPage--;
		}
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
	}

	public void removeAllViews() {
		content.removeAllViews();
		content.setVisibility(View.GONE);
	}

	/**
	 * Returns the stored comma-separated ids, such as "12,15", exactly as SharedPrefrenceUtil
	 * reads them.
	 */
	public String getIngoreIdString(){
		String ingoreIdString = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "ignoreWorkingString");
		return ingoreIdString;
	}

	/**
	 * Appends one id: a stored "12" plus id "15" becomes "12,15", while a stored empty string
	 * becomes just the id. Existing ids are not checked, so the same id can be stored twice.
	 */
	public void addIngoreIdString(String id){
		String ingoreIdString = getIngoreIdString();
		if(!StringUtil.isEmpty(ingoreIdString)){
			ingoreIdString = ingoreIdString + "," + id;
		}else{
			ingoreIdString = ingoreIdString + id;
		}
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString",ingoreIdString);
	}

	/**
	 * Flags, in place, each item whose id exactly matches a stored id: with "12,15" stored and
	 * items 12 and 13, only item 12 is flagged. The same list is returned, not a filtered copy.
	 */
	public ArrayList<WorkerFormBean> getNotIgnoreWorkList(ArrayList<WorkerFormBean> list){
		String ingoreIdString = getIngoreIdString();
		if(StringUtil.isEmpty(ingoreIdString)){
			return list;
		}
		String[] split = ingoreIdString.split(",");
		for (int i = 0; i < list.size(); i++) {
			WorkerFormBean workerFormBean = list.get(i);
			for (int j = 0; j < split.length; j++) {
				if(workerFormBean.getId().equals(split[j])){
					list.get(i).setIgnore(true);
				}
			}
		}
		return list;
	}

	/**
	 * Removes only the first item whose id matches and returns the same list; an id that is not
	 * found leaves the list unchanged.
	 */
	public ArrayList<WorkerFormBean> deleteRecord(ArrayList<WorkerFormBean> list, String id){
		int size = list.size();
		for (int i=0; i<size; i++) {
			if(id.equals(list.get(i).getId())){
				list.remove(i);
				break;
			}
		}
		return list;
	}

	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

		@Override
		public void onRefresh() {
			// Pull-down always restarts from page 1, so onCall sees currentPage == 1 and replaces
			// the rows instead of appending.
			currentPage = 1;
			getWorkingOrderList(currentPage,size);
		}

		@Override
		public void onLoadMore(boolean isSilence) {
			// The page number goes up before the request is sent and onFalue rolls it back if the
			// request fails.
			currentPage++;
			getWorkingOrderList(currentPage,size);
		}

		@Override
		public void onRelease(float direction) {
		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {
		}
	};

	/**
	 * Paging state read by the listener above and by onCall and onFalue; size is sent unchanged as
	 * the page length.
	 */
	private int currentPage = 1;
	private int size = 10;

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
}
