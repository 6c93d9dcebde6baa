/*
 * Builds one editable row per selected worker inside a container and keeps two arrays aligned with
 * the worker list: worker ids and typed progress values. Editing a row updates that worker's
 * progress entry. The minus icon removes the worker from the list and both arrays, saves the
 * remaining list as JSON in shared preferences and updates the AddPersonActivity. sendWorkProgress
 * joins both arrays into comma-separated strings for the activity. fillData must run before
 * deleting or sending, since it creates the arrays.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;

import java.util.ArrayList;
import java.util.List;

public class AddPersonWorkTimePresenter extends BasePresenterCompl implements IAddPersonWorkTimePresenter {

    /**
     * The same list object the caller passed to fillData, so deletions also change the caller's
     * list.
     */
    private List<AddPersonBean.Worker> list;
    private String[] idArrayList;
    private String[] numArrayList;
    /**
     * Filled by getIdListString and getNumListString, which append, so updateDataSet clears both
     * strings before each build.
     */
    String workerIdArray = "";
    String performanceArray = "";


    /**
     * Removes groups whose worker list is null or empty, in place; after a removal i and size step
     * back so the element shifted into slot i is checked too.
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> personBeanList) {
        int size = personBeanList.size();
        for (int i = 0; i < size; i++) {
            AddPersonBean cantractMoveActivityBean = personBeanList.get(i);

            if (cantractMoveActivityBean.getWorkerList() == null || cantractMoveActivityBean.getWorkerList().size() == 0) {
                personBeanList.remove(i);
                size--;
                i--;
            }
        }
        return personBeanList;
    }


    @Override
    public void fillData(final Context context, LinearLayout ll_progress, ArrayList<AddPersonBean.Worker> list) {
        ll_progress.setVisibility(View.VISIBLE);
        ll_progress.removeAllViews();
        this.list = list;
        // Both arrays are sized and filled from the list here. Deleting a person later removes
        // the matching entries.
        idArrayList = new String[list.size()];
        numArrayList = new String[list.size()];

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.select_addperson_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.item);
            EditText et_progress = (EditText) view.findViewById(R.id.item_pro_process_tv);
            ImageView iv_minus = (ImageView) view.findViewById(R.id.minus_iv);
            final AddPersonBean.Worker worker = list.get(i);
            tv_name.setText(worker.getName());
            // A missing progress or "0" is shown as "0"; any other value is shown as given.
            if (StringUtil.isEmpty(worker.getProgress())) {
                et_progress.setText("0");
            } else if ("0".equals(worker.getProgress())) {
                et_progress.setText("0");
            } else {
                et_progress.setText(worker.getProgress() + "");
            }


            idArrayList[i] = worker.getId();//添加id列表
            // The raw progress is stored, so an empty value stays empty here and becomes "0" only
            // when joined.
            numArrayList[i] = worker.getProgress();//添加进度列表
            et_progress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The worker's current index is looked up instead of using i, since deleting
                    // an earlier worker shifts positions; a removed worker gives -1 and the edit
                    // is ignored.
                    int idx = AddPersonWorkTimePresenter.this.list.indexOf(worker);
                    if (idx >= 0 && idx < numArrayList.length) {
                        numArrayList[idx] = s.toString();
                    }
                }
            });

            iv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePerson(context, worker.getId());
                }
            });
            ll_progress.addView(view);
        }
    }

    /**
     * Removes the first worker with this id together with the entries at the same index in both
     * arrays, keeping all three aligned. An unknown id changes nothing, but the list is still
     * saved and the activity still updated; an empty list makes the activity remove its popup
     * window, otherwise it gets the new count.
     */
    public void deletePerson(Context context, String id) {
        int size = this.list.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(this.list.get(i).getId())) {
                this.list.remove(i);
                idArrayList = removeAt(idArrayList, i);
                numArrayList = removeAt(numArrayList, i);
                break;
            }
        }
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(this.list));
        if (this.list.size() == 0) {
            ((AddPersonActivity) context).removePopwindow();
        } else {
            ((AddPersonActivity) context).updatePersonNum(this.list.size());
        }
    }

    /**
     * Returns a copy one element shorter without the entry at index, which must be in range.
     * Example: [a, b, c] with index 1 copies a, then c into slot 1, giving [a, c].
     */
    private static String[] removeAt(String[] arr, int index) {
        String[] out = new String[arr.length - 1];
        System.arraycopy(arr, 0, out, 0, index);
        System.arraycopy(arr, index + 1, out, index, arr.length - index - 1);
        return out;
    }

    /**
     * Appends each id plus a comma and then trims the last comma: ids "7" and "9" give "7,9", and
     * no ids give "". fillData must have created the array first.
     */
    public void getIdListString() {
        for (String str : idArrayList) {
            workerIdArray = workerIdArray + str + ",";
        }
        // drop the trailing comma
        if (workerIdArray.length() > 0) {
            workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);
        }
    }

    /**
     * Same joining for progress values; an empty or null entry becomes "0", as shown on screen.
     */
    public void getNumListString() {
        for (String str : numArrayList) {
            // Example: progress values "5", null and "" join to "5,0,0" after the trim.
            performanceArray = performanceArray + (StringUtil.isEmpty(str) ? "0" : str) + ",";
        }
        // drop the trailing comma
        if (performanceArray.length() > 0) {
            performanceArray = performanceArray.substring(0, performanceArray.length() - 1);
        }
    }

    public void updateDataSet() {
        // Both builders append, so without this reset a second send would repeat the earlier
        // values.
        workerIdArray = "";
        performanceArray = "";
        getIdListString();
        getNumListString();
    }


    public void sendWorkProgress(Context context) {
        // Rebuilds the strings from the current arrays, so edits and deletions made since fillData
        // are included; context must be an AddPersonActivity.
        updateDataSet();
        ((AddPersonActivity) context).updateProgress(workerIdArray, performanceArray);
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
}
