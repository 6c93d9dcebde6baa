/*
 * Backs a list of selected workers, each shown with a name, an id and an editable progress value,
 * and collects what the user types for each worker. A single TextWatcher per inflated row writes
 * typed text into typedNumMap under the worker the row is bound to; getView detaches the row from
 * its worker while it sets text, so its own setText calls are not recorded. Deleting a worker
 * saves the remaining list as JSON in shared preferences and tells the owning AddPersonActivity to
 * close its popup or update the count. sendWorkProgress rebuilds both arrays from the current
 * list, joins each into a comma-separated string, and hands the pair to the activity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class MyAddPersonAdapter extends BaseAdapter {
    private List<AddPersonBean.Worker> list;
    private Context mContext;
    private String[] idArrayList;
    private String[] numArrayList;
    /**
     * Typed progress per worker, keyed by object identity rather than equals, so each Worker
     * instance keeps its own entry even if two compare equal; entries outlive row recycling and
     * take priority over the worker's stored progress.
     */
    private Map<AddPersonBean.Worker, String> typedNumMap = new IdentityHashMap<AddPersonBean.Worker, String>();
    String workerIdArray="";//表示每一个员工id数组
    String performanceArray="";//表示每一个员工的工作量数组
    public MyAddPersonAdapter(Context mContext,List<AddPersonBean.Worker> list) {
        this.mContext=mContext;
        this.list=list;

        // Both arrays are sized here with one slot per worker; updateDataSet rebuilds them from the
        // current list before sending.
        idArrayList=new String[list.size()];
        numArrayList=new String[list.size()];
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
        ViewHolder holder = null;
        // Only a freshly inflated view gets a watcher; recycled views keep the one attached here,
        // so listeners never pile up on one EditText.
        if (convertView == null) {
            convertView=LayoutInflater.from(mContext).inflate(R.layout.select_addperson_item,null);
            holder = new ViewHolder();
            holder.item = (TextView) convertView.findViewById(R.id.item);
            holder.item_pro_process_tv= (EditText) convertView.findViewById(R.id.item_pro_process_tv);
            holder.process_tv= (TextView) convertView.findViewById(R.id.process_tv);
            holder.minus_iv = (ImageView) convertView.findViewById(R.id.minus_iv);
            // The watcher captures the holder rather than a worker, because the holder is rebound
            // to a different worker each time the view is recycled.
            final ViewHolder watchedHolder = holder;
            holder.item_pro_process_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null worker marks the row as being rebound; text set by getView at that
                    // point is not mistaken for user input.
                    if (watchedHolder.worker != null) {
                        typedNumMap.put(watchedHolder.worker, s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        final AddPersonBean.Worker worker=list.get(position);
        // Cleared before the setText calls below and restored after them; otherwise the watcher
        // would save the displayed value into typedNumMap as if it were typed.
        holder.worker=null;
        holder.item.setText(worker.getName());
        if(!StringUtil.isEmpty(worker.getId()))
            holder.process_tv.setText(worker.getId());
        else
            holder.process_tv.setText(worker.id);
        // An empty progress is shown as "0"; any other value, "0" included, is shown as stored.
        if (StringUtil.isEmpty(worker.getProgress())) {
            holder.item_pro_process_tv.setText("0");
        }else {
            if ("0".equals(worker.getProgress())) {
                holder.item_pro_process_tv.setText("0");
            }else {
                holder.item_pro_process_tv.setText(""+worker.getProgress());
            }
        }
        // What the user already typed wins over the stored progress, so scrolling a row away and
        // back keeps the edit.
        if (typedNumMap.containsKey(worker)) {
            holder.item_pro_process_tv.setText(typedNumMap.get(worker));
        }
        holder.worker=worker;

        // Slots are filled as rows are bound in getView; updateDataSet refills every slot from
        // the whole list before sending.
        if(!StringUtil.isEmpty(worker.getId()))
            idArrayList[position]=worker.getId();
        else
            idArrayList[position]=worker.id;
        // numArrayList takes the raw progress here; updateDataSet sends the typed value, or "0".
        numArrayList[position]=worker.getProgress();

        // The worker is captured per bind, so the listener set on a recycled view always deletes
        // the worker that row currently shows.
        holder.minus_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!StringUtil.isEmpty(worker.getId()))
                    deletePerson(worker.getId());
                else
                    deletePerson(worker.id);
            }
        });

        // Setting a listener makes the row view clickable, so its taps are handled here and do
        // nothing instead of reaching the list's item-click handling.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
    /**
     * Removes the first worker whose effective id (getId, or the id field when getId is empty)
     * matches, then persists and refreshes. The context must be an AddPersonActivity, or the casts
     * below throw ClassCastException.
     */
    public void deletePerson(String workerId){
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AddPersonBean.Worker worker=list.get(i);
            if(!StringUtil.isEmpty(worker.getId())) {
                if (workerId.equals(worker.getId())) {
                    list.remove(i);
                    break;
                }
            }else{
                if (workerId.equals(worker.id)) {
                    list.remove(i);
                    break;
                }
            }
        }
        // The whole remaining list is written back as JSON under "spSelectWorkerData", replacing
        // what was stored before.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(list));
        notifyDataSetChanged();
        // An empty list closes the popup; otherwise the activity gets the new count, e.g. 2 after
        // one of 3 workers is removed.
        if (list.size() == 0) {
            ((AddPersonActivity) mContext).removePopwindow();
        } else {
            ((AddPersonActivity) mContext).updatePersonNum(list.size());
        }
    }
    
    /**
     * Holds the row's views plus the worker currently bound, which the text watcher reads to know
     * where typed text belongs.
     */
    private class ViewHolder{
        TextView item;
        EditText item_pro_process_tv;
        TextView process_tv;
        ImageView minus_iv;
        AddPersonBean.Worker worker;
    }

    /**
     * Appends to workerIdArray rather than starting fresh, so updateDataSet clears it first. For
     * ids "7" and "9" the loop gives "7,9," and the trailing comma is cut, giving "7,9".
     */
    public void getIdListString() {
        for(String str:idArrayList){
            workerIdArray+=str+",";
        }
        if (workerIdArray.length()>2) {
            workerIdArray=workerIdArray.substring(0, workerIdArray.length()-1);
        }
    }

    /**
     * Same joining as getIdListString, over the progress values into performanceArray; "3" and "0"
     * become "3,0".
     */
    public void getNumListString() {
        for(String str:numArrayList){
            performanceArray+=str+",";
        }
        if (performanceArray.length()>2) {
            performanceArray=performanceArray.substring(0, performanceArray.length()-1);
        }
    }

    /**
     * Rebuilds both arrays from the list as it is now, so deletions since construction are
     * reflected and rows never scrolled into view are still included.
     */
    public void updateDataSet() {
        workerIdArray="";
        performanceArray="";
        idArrayList=new String[list.size()];
        numArrayList=new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            AddPersonBean.Worker worker=list.get(i);
            idArrayList[i]=!StringUtil.isEmpty(worker.getId()) ? worker.getId() : worker.id;
            // A typed value beats the stored progress; if the result is empty it is sent as "0",
            // e.g. a worker with no progress and no typing sends "0".
            String num=typedNumMap.containsKey(worker) ? typedNumMap.get(worker) : worker.getProgress();
            numArrayList[i]=StringUtil.isEmpty(num) ? "0" : num;
        }
        getIdListString();
        getNumListString();
    }

    /**
     * The activity receives the two comma-separated strings in matching order, the id at each
     * index paired with the value at the same index.
     */
    public void sendWorkProgress() {
        updateDataSet();
        ((AddPersonActivity) mContext).updateProgress(workerIdArray, performanceArray);
    }
    
}
