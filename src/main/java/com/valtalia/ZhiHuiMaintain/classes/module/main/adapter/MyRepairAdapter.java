/*
 * Binds repair orders to work-order rows, one RepairBean per row, with views found once per
 * inflated row and reused through a holder. The order type code picks a label, the emergency code
 * picks a background, and a missing maintenance item hides its line. The report time is passed
 * through DateUtils.getHowLongTime before display.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairBean;

import java.util.List;

public class MyRepairAdapter extends BaseAdapter {
	private List<RepairBean> list;
	private Context mContext;
	public MyRepairAdapter(Context mContext,List list) {
		this.mContext=mContext;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.activity_work_order_item,null);
			holder=new ViewHolder();
			holder.formType= (TextView) convertView.findViewById(R.id.tittle);
			holder.reportTime= (TextView) convertView.findViewById(R.id.time);
			holder.maintainItem= (TextView) convertView.findViewById(R.id.problem);
			holder.emergencyLevel= (TextView) convertView.findViewById(R.id.status);
			holder.contentText= (TextView) convertView.findViewById(R.id.content);
			holder.address= (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		// Every field is set again on each bind, because a recycled view still holds the previous
		// order's values.
		RepairBean repairBean=list.get(position);

		//该订单类型(入户维修还是公区维修) 0--入户维修， 1--公区维修
		
		if("0".equals(repairBean.getFormType())){
			holder.formType.setText("入户维修");
		}else if("1".equals(repairBean.getFormType())){
			holder.formType.setText("公区维修");
		}
		holder.reportTime.setText(DateUtils.getHowLongTime(repairBean.getReportTime()));
		// The raw emergency level is shown as text; getEmergencyLevel must be non-null, since
		// equals is called on it below.
		holder.emergencyLevel.setText(repairBean.getEmergencyLevel());
		//紧急程度 0:一般
		if(repairBean.getEmergencyLevel().equals("0")){
			holder.emergencyLevel.setBackgroundResource(R.drawable.bg_yiban);
		}else{
			holder.emergencyLevel.setBackgroundResource(R.drawable.status);
		}
		// VISIBLE is set explicitly in the other branch, because a recycled row may have been
		// hidden by an earlier order without a maintenance item.
		if(repairBean.getMaintainItem()==null){
			holder.maintainItem.setVisibility(View.GONE);
		}else{
			holder.maintainItem.setVisibility(View.VISIBLE);
			holder.maintainItem.setText(repairBean.getMaintainItem());
		}
		
		holder.contentText.setText(repairBean.getContentText());
		holder.address.setText(repairBean.getAddress());
		return convertView;
	}
	private class ViewHolder{
		private TextView formType;
		private TextView reportTime;
		private TextView maintainItem;
		private TextView emergencyLevel;
		private TextView contentText;
		private TextView address;
		
	}

}
