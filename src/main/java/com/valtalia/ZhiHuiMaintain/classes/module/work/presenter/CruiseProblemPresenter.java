/*
 * Loads a paged list of patrol problems and draws each row as an inflated item inside the
 * LinearLayout given to the constructor. curPage is the shared state that decides whether a
 * response replaces the list (page 1) or is appended to it; init, the refresh and load-more
 * listeners and onFalue all move it. getCruiseProblemList appends the query to the path field, and
 * onCall and onFalue restore the bare path. initXrfreshView must be called before the first
 * request ends, because onAfter stops the refresh view it stored.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseProblemView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CruiseProblemPresenter extends BasePresenterCompl implements ICruiseProblemPresenter{
	@HttpRespon
	@Method(AppBaseConfig.Method.POST)
	@Id(500016)
	@Filter(value = MJFilter.class)
	private String patrol_problem = "/cyberway-property-patrol/api/app/problem/list";
	private LinearLayout content;
	private Context context;
	private XRefreshView xRefreshView;
	//返回数据集合
	private List<MyCruiseProblemBean.RowBean> data_list = new ArrayList<>();
	private String state;//当前类别
	private int curPage = 1;
	private int pageSize = 10;
	private String communityId;
	private String mWorkType;

	private ICruiseProblemView iCruiseProblemView;
	public CruiseProblemPresenter(ICruiseProblemView iCruiseProblemView, Context context,LinearLayout content,String communityId,String workType){
		this.content = content;
		this.context = context;
		this.mWorkType = workType;
		this.iCruiseProblemView = iCruiseProblemView;
		this.communityId = communityId;
	}

	@Override
	public void init(String state,int page) {
		// init only resets state and clears the drawn rows; it sends no request, so the caller
		// still has to ask for a page.
		this.state = state;
		this.curPage = page;
		data_list.clear();
		content.removeAllViews();
	}

	@Override
	public void showErrorMsg(int msgCode, ErrorBean errorBean) {
		iCruiseProblemView.showErrorMsg(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int id) {
		// An empty response on a later page keeps the rows already drawn; only an empty first page
		// shows the empty view.
		if (curPage == 1) {
			iCruiseProblemView.isEmptyView(null);
		}
	}

	@Override
	public void initXrfreshView(XRefreshView xRefreshView){
		this.xRefreshView = xRefreshView;
		// Pull-up loading is on but auto load is off, so the next page is requested only when the
		// user pulls.
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}

	@Override
	public void getCruiseProblemList(int currentPage,String state, String situation, String workType){
		curPage = currentPage;
		// The query is appended to the annotated URL and reset once the response arrives
		patrol_problem = patrol_problem + "?communityId=" + state + "&workType=" + workType + "&status=" + situation;
		Parameter param = this.getParameter(500016, this);
		AddRequestHeader.addHeaderParamer(param);

		VersionPage versionPage = new VersionPage();
		// Only the page number varies; the page size goes as the literal "10" inside the JSON sent
		// under the body field.
		versionPage.setPageNum(currentPage+"");
		versionPage.setPageSize("10");
		String json_data = new Gson().toJson(versionPage);
		param.addBodyParameter("body", json_data);
		OKHttpImple.getInstance().execute(param);
	}

	@Override
	public <T> void onCall(ResponseBean<T> o) {
		super.onCall(o);
		if (o.getId() == 500016) {
			String data = "";
			data = (String) o.getBean();
			if (!StringUtil.isEmpty(data)) {
				Type type = new TypeToken<MyCruiseProblemBean>() {
				}.getType();
				MyCruiseProblemBean myCruiseProblemBean = new Gson().fromJson(data, type);
				if(myCruiseProblemBean != null){
					// Example: a refresh sets curPage to 1 and ten rows replace the list; a
					// following load-more with ten more rows appends, leaving twenty rows drawn.
					if(curPage == 1){
						updateData(myCruiseProblemBean.getRows());
					}else{
						loadData(myCruiseProblemBean.getRows());
					}
				}
			}
			// The reset also runs when the body is empty, so the next call starts from the bare
			// path.
			patrol_problem = "/cyberway-property-patrol/api/app/problem/list";
		}
	}

	@Override
	public void onFalue(int id, ErrorBean errorBean) {
		super.onFalue(id, errorBean);
		// A failed page 1 stays at 1; a load-more from page 2 had raised curPage to 3, and a
		// failure drops it back to 2 so the next pull asks for page 3 again.
		if (id == 500016 && curPage > 1) {
			curPage = curPage - 1;
		}
		patrol_problem = "/cyberway-property-patrol/api/app/problem/list";
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		iCruiseProblemView.onRequestStart(true);
	}

	@Override
	public void onAfter(int id){
		super.onAfter(id);
		// Both animations are stopped after any request, whichever gesture started it.
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iCruiseProblemView.onRequestEnd();
	}

	//下拉刷新 上拉加载监听
	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener(){
		@Override
		public void onRefresh() {
			curPage = 1;
			// The stored community id is sent as the community argument. The saved category goes in as
			// situation, so it becomes the status parameter.
			getCruiseProblemList(curPage, communityId, state, mWorkType);
		}

		@Override
		public void onLoadMore(boolean isSilence) {
			// The page is increased before the request is sent. If the request fails, the counter
			// is stepped back in onFalue.
			curPage = curPage + 1;
			getCruiseProblemList(curPage, communityId, state, mWorkType);
		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {

		}

		@Override
		public void onRelease(float direction) {

		}
	};

	private void updateData(List<MyCruiseProblemBean.RowBean> list) {
		data_list.clear();
		if (list != null && list.size() > 0) {
			data_list.addAll(list);
		}
		initCruiseProblemList(data_list);
	}

	private void loadData(List<MyCruiseProblemBean.RowBean> list) {
		if (list != null) {
			data_list.addAll(list);
		}
		initCruiseProblemList(data_list);
	}

	private void initCruiseProblemList(List<MyCruiseProblemBean.RowBean> data_list){
		// Each response rebuilds the whole list: all views are removed, the full list goes to
		// isEmptyView, and every row is inflated again.
		content.removeAllViews();
		iCruiseProblemView.isEmptyView(data_list);
		for(int i=0;i<data_list.size();i++){
			View view = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item,null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);
			TextView status = (TextView) view.findViewById(R.id.status);
			TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
			// Each item's listener captures its own row, so a click opens the row that was drawn
			// there, not the last one in the loop.
			final MyCruiseProblemBean.RowBean rowBean = data_list.get(i);
			tv_title.setText(rowBean.getTaskStepName());
			tv_submit_time.setText(rowBean.getSubmitTime());
			tv_location.setText(rowBean.getPlaceName());
			status.setText(rowBean.getTypeName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					intent.setClass(context, CruiseTaskItemActivity.class);
					// The receiving activity has to read these exact keys, prblemId included as
					// written.
					bundle.putString("prblemId",rowBean.getId());
					// state is read when the item is clicked, not when it is drawn, so after init
					// changes the category a click sends the new value.
					bundle.putString("status",state);
					bundle.putString("workType",mWorkType);
					bundle.putString("cruiseStatus","10");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			content.addView(view);
		}
	}
}
