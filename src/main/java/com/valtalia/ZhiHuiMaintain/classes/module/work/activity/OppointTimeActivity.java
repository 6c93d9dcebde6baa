/*
 * Shows a coach's bookable time ranges, grouped per key, and edits them before sending them back
 * as JSON. initPresenterComple builds the presenter over the content layout and asks it for the
 * schedule, and initOppointTime receives the entries. addTimeZone records the target key, fills
 * the hour lists and opens a two-level picker, and a valid selection goes to updateOppointTime.
 * updateOppointTime, deleteTime, updateTimeSelectState and removeOppointTime each find an entry by
 * key and change it, then either re-send the whole map or hand the list to the presenter's
 * initTime. submit sends every entry at once.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IOppointTimeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ConvertOppointTimeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.OppointTimeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.OppointTimePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOppointTimePresenter;

import java.util.ArrayList;
import java.util.HashMap;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_oppoint_time)
public class OppointTimeActivity extends BaseActivity implements IOppointTimeView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;   //上下拉对象
    @Id(R.id.id_title)
    private TextView id_title;       //标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;   //返回按钮
    @Click
    @Id(R.id.submit)
    private Button btn;   //提交按钮
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Id(R.id.content)
    private LinearLayout content;  //布局
    @Id(R.id.no_data)
    private TextView no_data;    //空记录提示
    /**
     * Holds the current entries and is replaced wholesale by initOppointTime; every lookup below
     * matches an entry by getKey(), and submit and updateOppointTime serialize all of them.
     */
    ArrayList<OppointTimeBean> oppointTimeBeanArrayList = new ArrayList<OppointTimeBean>();

    private OptionsPickerView pvOptions;  //选择器对象
    /**
     * Start times for the first wheel run from 00:00 to 23:30 in half-hour steps, 48 values;
     * options2Items.get(i) is the end-time list for the start at index i, so both lists must stay
     * the same length.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private IOppointTimePresenter iOppointTimePresenter;  //可预约时间P层

    /**
     * Key of the entry that the pending add or delete targets; updateOppointTime does nothing
     * while it is empty, and each handler resets it to "" once it has found its entry.
     */
    String key = "";

    @Override
    public void initView() {
        id_title.setText("可预约时间段");
    }

    @Override
    public void initPresenterComple() {
        iOppointTimePresenter = new OppointTimePresenter(content, this, this);
        iOppointTimePresenter.initXrfreshView(xrefresh);
        // The schedule is requested right after the refresh view is wired, so the first load
        // happens while the activity is being set up.
        iOppointTimePresenter.getCoachPlanTime();
    }

    @Override
    public void showErroeMsg(String tipMsg) {
        ToastUtil.show(this, tipMsg);
    }

    @Override
    public void onRequestStart(boolean isblock) {
        // Only blocking requests show the progress dialog, but onRequestEnd cancels the dialog
        // after every request.
        if (isblock) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    //监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * 初始化选择器
     */
    private void initOptionPicker() {
        // The listener receives an index into options1Items and an index into the end list of the
        // chosen start, and passes on only a range that ends after it starts; e.g. 08:00 and 10:00
        // give hour 10 > 8 and call updateOppointTime("08:00-10:00", "08:00", "10:00").
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String time = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);

                String start[] = options1Items.get(options1).split(":");
                String end[] = options2Items.get(options1).get(option2).split(":");
                // Hours are compared as integers after splitting on ':'. With equal hours the
                // minutes decide, and every other case shows the invalid-range toast without
                // changing any data.
                if (Integer.parseInt(end[0]) > Integer.parseInt(start[0])) {
                    updateOppointTime(time, options1Items.get(options1), options2Items.get(options1).get(option2));
                } else if (Integer.parseInt(end[0]) == Integer.parseInt(start[0])) {
                    if (Integer.parseInt(start[1]) > Integer.parseInt(end[1])) {
                        updateOppointTime(time, options1Items.get(options1), options2Items.get(options1).get(option2));
                    } else {
                        ToastUtil.show(OppointTimeActivity.this, "时间段选择不合法");
                    }
                } else {
                    ToastUtil.show(OppointTimeActivity.this, "时间段选择不合法");
                }
            }
        })

                .setTitleText("请选择预约时间段")
                .setDividerType(WheelView.DividerType.WRAP)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1, 2)
                .build();

        // Each start index maps to its own end list, so the second wheel changes with the first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
    }

    //设置数据
    public void initOptionDataTest() {
        options1Items.clear();
        options2Items.clear();

        // Adds two entries per hour and zero-pads hours below 10, giving 00:00, 00:30 … 23:30.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                options1Items.add("0" + i + ":00");
                options1Items.add("0" + i + ":30");
            } else {
                options1Items.add(i + ":00");
                options1Items.add(i + ":30");
            }
        }

        for (int i = 0; i < options1Items.size(); i++) {

            // Even indexes are full-hour starts and get a full-hour end list, and odd indexes get
            // a half-hour one, so a start and its ends share the same minute; e.g. index 17 is
            // 08:30 and its ends are 00:30 … 23:30.
            if (i % 2 == 0) {
                ArrayList<String> options2Items01 = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        options2Items01.add("0" + j + ":00");
                    } else {
                        options2Items01.add(j + ":00");
                    }
                }
                options2Items.add(options2Items01);
            } else {

                ArrayList<String> options2Items01 = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        options2Items01.add("0" + j + ":30");
                    } else {
                        options2Items01.add(j + ":30");
                    }
                }
                options2Items.add(options2Items01);
            }

        }
    }

    @Override
    public void initOppointTime(ArrayList<OppointTimeBean> oppointTimeBeanArrayList) {
        // Keeps the passed list itself, so setChecked calls below act on the caller's entries.
        this.oppointTimeBeanArrayList = oppointTimeBeanArrayList;
    }

    @Override
    public void addTimeZone(String key) {
        // The key must be stored before the picker opens, because the selection listener reaches
        // updateOppointTime, which uses this field to find the entry.
        this.key = key;
        // Both lists are cleared and refilled and the picker is rebuilt on every call, so repeated
        // adds never duplicate options.
        initOptionDataTest();

        initOptionPicker();
        pvOptions.show();
    }

    //添加预约时间段
    public void updateOppointTime(String timeZome, String start, String end) {
        // Requires a pending key and at least one entry. The outer loop only checks that the key
        // exists, and the inner loop then rebuilds the map over all entries.
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    HashMap<String, Object> map = new HashMap<>();
                    for (int k = 0; k < oppointTimeBeanArrayList.size(); k++) {
                        ConvertOppointTimeBean bean = new ConvertOppointTimeBean();
                        ArrayList<String> time = oppointTimeBeanArrayList.get(k).getTime();
                        if (key.equals(oppointTimeBeanArrayList.get(k).getKey())) {
                            // The new range goes to the front of the matching entry's list, the
                            // slot that removeOppointTime drops from.
                            time.add(0, timeZome);
                            iOppointTimePresenter.setKey(key);
                        }

                        bean.setTime(time);
                        bean.setChecked(oppointTimeBeanArrayList.get(k).isChecked());
                        // The map is keyed by entry key, so entries sharing a key collapse to the
                        // last one, and Gson writes each value as its time list and checked flag.
                        map.put(oppointTimeBeanArrayList.get(k).getKey(), bean);
                    }
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(map);
                    // The whole schedule is sent, not just the new range; key is cleared only when
                    // a matching entry was found.
                    iOppointTimePresenter.addConfigCoachPlanTime(jsonData);
                    key = "";
                    break;
                }
            }
        }
    }

    @Override
    public void updateTimeSelectState(String key, boolean isChecked) {
        // The parameter key shadows the field, so matching uses the parameter while the reset
        // below clears the field.
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {

                    oppointTimeBeanArrayList.get(i).setChecked(isChecked);
                    // After the flag changes, the full list is handed to the presenter's initTime.
                    iOppointTimePresenter.initTime(oppointTimeBeanArrayList);
                    this.key = "";
                    break;
                }
            }
        }

    }

    //删除预约时间段
    public void deleteTime(String time_key, String data) {
        // The field is set before the checks and keeps time_key when no entry matches.
        key = time_key;
        if (!StringUtil.isEmpty(time_key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (time_key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    ArrayList<String> time = oppointTimeBeanArrayList.get(i).getTime();

                    if (time != null && time.size() > 0) {
                        for (int k = 0; k < time.size(); k++) {
                            if (data.equals(time.get(k))) {
                                // remove(Object) drops the first element that equals data.
                                time.remove(data);
                            }
                        }
                    }
                    iOppointTimePresenter.initTime(oppointTimeBeanArrayList);
                    key = "";
                    break;
                }
            }
        }
    }

    //提交
    public void submit() {
        // Every entry goes into one map keyed by entry key, so an empty list sends "{}" and a
        // duplicate key keeps only the last entry.
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
            ConvertOppointTimeBean bean = new ConvertOppointTimeBean();
            bean.setTime(oppointTimeBeanArrayList.get(i).getTime());
            bean.setChecked(oppointTimeBeanArrayList.get(i).isChecked());
            map.put(oppointTimeBeanArrayList.get(i).getKey(), bean);
        }
        Gson gson = new Gson();
        String jsonData = gson.toJson(map);
        iOppointTimePresenter.configCoachPlanTime(jsonData);
    }

    //过滤是否包含
    public boolean timeZoomCheck(String key, String start, String end, ArrayList<String> currentTime) {
        // Reports whether any hour in start..end equals a start or end hour of an existing range.
        // E.g. 08:00 and 10:00 give ["08","09","10"], an existing "09:00-11:00" contributes "09"
        // and "11", and "09" survives retainAll, so the result is true.
        String temp[] = start.split(":");
        String temp2[] = end.split(":");
        ArrayList<String> differList = new ArrayList<String>();
        ArrayList<String> list2 = new ArrayList<>();
        long start_ = Long.parseLong(temp[0]);
        long end_ = Long.parseLong(temp2[0]);

        long m = start_;
        // The loop includes both end hours and zero-pads them to match the two-digit hour text
        // split out of the stored ranges.
        while (m <= end_) {
            if (m < 10) {
                differList.add("0" + m);
            } else {
                differList.add("" + m);
            }
            m = m + 1;
        }

        for (int i = 0; i < currentTime.size(); i++) {
            String time = currentTime.get(i);
            String hour[] = time.split("-");
            // Only "start-end" strings that split into exactly two parts count, and only their two
            // end hours are compared, not their minutes or the hours between them.
            if (hour != null && hour.length == 2) {
                String hour_start = hour[0].split(":")[0];
                String hour_end = hour[1].split(":")[0];
                list2.add(hour_start);
                list2.add(hour_end);
            }
        }
        differList.retainAll(list2);
        return differList.size() > 0;
    }

    @Override
    public void removeOppointTime(String key) {
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    // Drops the first range of the matching entry, the slot updateOppointTime
                    // inserts into; a null or empty list is left alone.
                    if (oppointTimeBeanArrayList.get(i).getTime() != null && oppointTimeBeanArrayList.get(i).getTime().size() > 0)
                        oppointTimeBeanArrayList.get(i).getTime().remove(0);
                    this.key = "";
                    break;
                }
            }
        }
    }
}
