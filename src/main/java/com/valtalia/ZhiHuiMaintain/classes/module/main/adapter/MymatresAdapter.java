/*
 * Shows the materials picked for an application, each with a name and an editable quantity, and
 * keeps that quantity in step with the minus button, the plus button and the typed text. Each
 * change updates the matching bean, saves the whole list as JSON under "spSelectWlData", asks the
 * owning MyApplayMatresActivity to save its current work info, rebinds the rows, and sends it the
 * item count with recomputed totals. The index field remembers which row's field has focus so that
 * focus goes back to it after notifyDataSetChanged rebinds the rows. Removing the last item makes
 * the activity close its popup.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyApplayMatresActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MySelectWlBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MymatresAdapter extends BaseAdapter {
	private ArrayList<MySelectWlBean> list;// 这个list里面包裹的是mymatres数据集合
	private Context mContext;
	/**
	 * Position of the row whose quantity field last gained focus or was tapped; getView gives
	 * focus back to that row on rebind.
	 */
	private int index;
	private String editString;
	private String[] text;
	private Handler handler = new Handler();
	private Runnable delayRun = new Runnable() {
		@Override
		public void run() {
		}
	};
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

	public MymatresAdapter(Context context, ArrayList list1) {
		mContext = context;
		this.list = list1;
	}

	public MySelectWlBean getData(int i) {
		return list.get(i);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_material_item,
			null);
			holder = new ViewHolder();
			holder.item = (TextView) convertView.findViewById(R.id.item);
			holder.minus_iv = (ImageView) convertView.findViewById(R.id.minus_iv);
			holder.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.num_tv = (EditText) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below capture this bean and holder, so each bind replaces the recycled
		// view's listeners with ones for the item shown now.
		final MySelectWlBean mymatresBean = list.get(position);
		holder.item.setText(mymatresBean.getName());
		holder.num_tv.setText(mymatresBean.getNum() + "");
	
		holder.minus_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Making the field unfocusable takes focus away from it during the click; the
				// touch listener makes it focusable again on the next touch.
				holder.num_tv.setFocusable(false);
				// Beans are matched by id, not by position, and only the first match is changed.
				for (MySelectWlBean beanSelect : list) {
					if (beanSelect.getId().equals(mymatresBean.getId())) {
						// Empty text counts as 0. A quantity of 1 or less removes the item instead
						// of going to 0.
						String numText = holder.num_tv.getText().toString().trim();
						if (StringUtil.isEmpty(numText)) {
							numText = "0";
						}
						// The field's text, not the bean's stored number, is the starting point,
						// so unsaved typing is counted. "3" becomes 2, while "1" or an empty field
						// removes the item.
						if (Integer.valueOf(numText) > 1) {
							int currentNum = Integer.valueOf(numText) - 1;
							beanSelect.setNum(currentNum);
						} else {
							deleteMatres(mymatresBean.getId());
						}
						break;
					}
				}
				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
				((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();

				notifyDataSetChanged();
				String[] updateTotalPrice = getTotalPriceAndNum(list);
				((MyApplayMatresActivity) mContext).updateMatresNum(list.size(), updateTotalPrice[0], updateTotalPrice[1]);
			}
		});

		holder.add_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.num_tv.setFocusable(false);
				String newText = holder.num_tv.getText().toString().trim();
				// An empty field counts as 0, so pressing plus on it sets the quantity to 1; "4"
				// becomes 5.
				if (StringUtil.isEmpty(newText)) {
					newText = "0";
				}
				for (MySelectWlBean beanSelect : list) {
					if (beanSelect.getId().equals(mymatresBean.getId())) {
						beanSelect.setNum(Integer.valueOf(newText) + 1);
						break;
					}
				}

				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
				((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();

				notifyDataSetChanged();
				String[] updateTotalPrice = getTotalPriceAndNum(list);
				((MyApplayMatresActivity) mContext).updateMatresNum(list.size(), updateTotalPrice[0], updateTotalPrice[1]);
			}
		});

		holder.num_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field commits what was typed: empty text sets the quantity to 0 and
				// keeps the item, unlike the minus button, and any other text is parsed with
				// Integer.valueOf.
				if (!hasFocus) {
					String newText = holder.num_tv.getText().toString().trim();
					if (StringUtil.isEmpty(newText)) {
						for (MySelectWlBean beanSelect : list) {
							if (beanSelect.getId().equals(mymatresBean.getId())) {
								beanSelect.setNum(0);
								break;
							}
						}

						SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
						((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();

						notifyDataSetChanged();
						String[] updateTotalPrice = getTotalPriceAndNum(list);
						((MyApplayMatresActivity) mContext).updateMatresNum(list.size(), updateTotalPrice[0], updateTotalPrice[1]);
					} else {
						for (MySelectWlBean beanSelect : list) {
							if (beanSelect.getId().equals(mymatresBean.getId())) {
								beanSelect.setNum(Integer.valueOf(newText));
								break;
							}
						}

						SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
						((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();

						notifyDataSetChanged();
						String[] updateTotalPrice = getTotalPriceAndNum(list);
						((MyApplayMatresActivity) mContext).updateMatresNum(list.size(), updateTotalPrice[0], updateTotalPrice[1]);
					}

				} else {
					// Gaining focus records this row so that the rebind triggered by other changes
					// can give the focus back to it.
					index = position;
				}
			}
		});

		holder.num_tv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Restores focusability removed by the buttons before the field takes the touch.
				holder.num_tv.setFocusable(true);
				holder.num_tv.setFocusableInTouchMode(true);
				holder.num_tv.requestFocus();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					index = position;
				}
				// Returning false lets the EditText go on handling the touch itself, placing the
				// cursor and opening input.
				return false;
			}
		});
		// Focus is cleared on every bind and requested again only for the row matching index, so a
		// recycled view does not keep focus for a row it no longer shows.
		holder.num_tv.clearFocus();
		if (index != -1 && index == position) {
			holder.num_tv.requestFocus();
		}
		// Puts the cursor after the last character, so typing continues the existing quantity.
		holder.num_tv.setSelection(holder.num_tv.getText().toString().length());
		return convertView;
	}

	private class ViewHolder {
		TextView item;
		LinearLayout ll_item;
		ImageView minus_iv;
		EditText num_tv;
		ImageView add_iv;
	}

	/**
	 * Removes the first bean whose id equals matreisId, then saves, rebinds and tells the
	 * activity. The context must be a MyApplayMatresActivity, or the casts throw
	 * ClassCastException.
	 */
	public void deleteMatres(String matreisId) {
		// 这里是给已申请的集合处理数据
		int size = list.size();
		for (int i = 0; i < size; i++) {
			MySelectWlBean mymatresBean = list.get(i);
			if (matreisId.equals(mymatresBean.getId())) {
				list.remove(i);
				break;
			}
		}
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
		((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
		notifyDataSetChanged();
		if (list.size() == 0) {
			((MyApplayMatresActivity) mContext).removePopwindow();
		} else {
			String[] updateTotalPrice = getTotalPriceAndNum(list);
			((MyApplayMatresActivity) mContext).updateMatresNum(list.size(), updateTotalPrice[0], updateTotalPrice[1]);
		}
	}

	/**
	 * Returns {total quantity, total price} as strings, in that order, which is how callers pass
	 * them to updateMatresNum. Quantities 2 and 1 give "3" as the first entry; each item's price
	 * is multiplied by its quantity and summed with ArithUtil. An empty list gives "0" and "0.0".
	 */
	public String[] getTotalPriceAndNum(ArrayList<MySelectWlBean> list) {
		double totalPrice = 0.00;
		int totalNum = 0;
		String[] updata = new String[2];
		for (MySelectWlBean mymatresBean : list) {
			totalPrice = ArithUtil.add(totalPrice, ArithUtil.mul(mymatresBean.getNum(), mymatresBean.getPrice()));
			totalNum += mymatresBean.getNum();
		}
		updata[0] = totalNum + "";
		updata[1] = totalPrice +"";
		return updata;
	}

}
