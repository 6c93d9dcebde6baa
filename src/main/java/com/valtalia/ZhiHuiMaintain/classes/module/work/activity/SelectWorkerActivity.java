/*
 * Lists the entries returned for a work order and shows the selected entry in a fragment. The
 * order id comes from the "formId" extra. The presenter loads entries for it, first with an empty
 * keyword and again on every edit of the search box, and delivers them through initData. initData
 * refills the list the adapter was built on, checks the first entry and shows it in the fragment.
 * Tapping an entry moves the check to every entry with the same trade name and replaces the
 * fragment with one for the tapped position.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.AddPersonDeptAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISelectWorkerView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.SelectWorkerFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.SelectWorkerPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_select_worker)
@Head(R.layout.activity_head)
public class SelectWorkerActivity extends BaseActivity implements ISelectWorkerView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.listview)
    private ListView listView;

    ISelectWorkerPresenter iSelectWorkerPresenter;

    /**
     * The adapter holds this same list object, so it must be changed in place (clear/addAll),
     * never reassigned, or the adapter would keep showing the old entries.
     */
    List<AddPersonBean> addPersonList = new ArrayList<>();

    @Id(R.id.search_edittext)
    EditText search_edittext;

    private AddPersonDeptAdapter adapter;

    private SelectWorkerFragment selectWorkerFragment;

    String formId;

    @Override
    public void initView() {
        id_title.setText("选择人员");
        adapter = new AddPersonDeptAdapter(this,addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            formId=bundle.getString("formId");
        }

        // With no form id, no request is made and only a toast is shown.
        if(!StringUtil.isEmpty(formId)){
            iSelectWorkerPresenter.getAddPersonList(formId,"");
        }else{
            ToastUtil.show(this,"工单错误");
        }

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so an input of only spaces searches with "" like the
                // initial load; every edit sends a request.
                if(s.toString().trim().length()>0){
                    iSelectWorkerPresenter.getAddPersonList(formId,s.toString().trim());
                }else{
                    iSelectWorkerPresenter.getAddPersonList(formId,"");
                }
            }
        });

        
    }

    @Override
    public void initPresenterComple() {
        iSelectWorkerPresenter = new SelectWorkerPresenter(this);
    }

    /**
     * Copies into the adapter's own list, so the adapter keeps its reference; a null list leaves
     * it empty.
     */
    @Override
    public void initData(List<AddPersonBean> list) {
        this.addPersonList.clear();
        if(list!=null){
            this.addPersonList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Checking entry 0 matches the fragment built for index 0 below, so the highlighted entry
        // and the shown details agree.
        if(list!=null&&list.size()>0){
            addPersonList.get(0).setCheck(true);
        }else{
             ToastUtil.show(this,"暂无维修人员");
        }
        // The fragment is replaced even when the list is empty; its arguments then hold no "info"
        // entry.
        initFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * o indexes addPersonList; each call creates a fresh fragment and replaces whatever is in the
     * container.
     */
    private void initFragment(int o){
        selectWorkerFragment = new SelectWorkerFragment();
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container,selectWorkerFragment);
        //fragment传参
        Bundle bundle = new Bundle();
          if(addPersonList!=null&&addPersonList.size()>0){
            bundle.putSerializable("info",addPersonList.get(o));
        }
        selectWorkerFragment.setArguments(bundle);
        // Allowing state loss lets the swap run even if the activity state was already saved, for
        // example when a response arrives in the background; such a change may not survive a
        // restore.
        ft.commitAllowingStateLoss();
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Selection is matched by trade name, not position, so entries that share a trade name
            // are all checked together.
            AddPersonBean itemPerson = addPersonList.get(position);
            for(int i=0;i<addPersonList.size();i++){
                if(addPersonList.get(i).getTradeName().equals(itemPerson.getTradeName())){
                    addPersonList.get(i).setCheck(true);
                }else{
                    addPersonList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(position);
        }
    };

    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();
}
