/*
 * Supplies rows of the material order item layout, finding the item, number, price and status text
 * views once per inflated row and keeping them in a holder for reuse. The list passed in is stored
 * and read only by getItem.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Type;

import java.util.ArrayList;

public class WlAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	ArrayList list;
	private Context context;
	private Type type;

	public WlAdapter(Context context, ArrayList list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context=context;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView holder;
		if (convertView == null) {
			holder = new MyView();
			convertView = mInflater.inflate(R.layout.activity_material_order_item, null);
			holder.item = (TextView) convertView.findViewById(R.id.item);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.status = (TextView) convertView.findViewById(R.id.status);

			convertView.setTag(holder);
		} else {
			holder = (MyView) convertView.getTag();
		}
		// The holder's views are found here but not filled, so rows show the layout's own text.
		if (list != null && list.size() >0) {
		}

		return convertView;
	}

	private class MyView {
		private TextView item;
		private TextView num;
		private TextView price;
		private TextView status;
	}

	@Override
	public int getCount() {
		// The row count is fixed at five and does not depend on the list's size.
		return 5;


	}
}
