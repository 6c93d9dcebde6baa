/*
 * Shows departments on the left and a contact fragment for the chosen one. The presenter loads
 * departments, first with an empty filter and then with the trimmed search text when Enter is
 * pressed, and hands the result back through initData. initData refills the shared list and opens
 * the first entry; tapping a row re-marks the selection and swaps in a new fragment.
 * initPresenterComple has to run before initView, because initView calls the presenter at once and
 * the field starts out null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IContactView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.DepartmentAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.ContactFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ContactPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IContactPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_contact)
public class ContactActivity extends BaseActivity implements IContactView {
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.et_search)
    private EditText et_search;
    private ContactFragment myFragment;
    private DepartmentAdapter adapter;
    int count = 0;
    /**
     * Changed in place with clear and addAll rather than reassigned, so the instance given to the
     * adapter in initView stays the one that notifyDataSetChanged refers to.
     */
    List<ContactBean> departmentList = new ArrayList<>();
 IContactPresenter iContactPresenter ;
    @Override
    public void initView() {
        id_title.setText("联系人");
        adapter = new DepartmentAdapter(ContactActivity.this, departmentList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        // Starts the first load; the list stays empty until the presenter answers through
        // initData.
        iContactPresenter.getDepartmentList("");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME action buttons may call this with a null event, which returns false, so only
                // an Enter key event runs a search.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        //收起软键盘
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(ContactActivity.this.getCurrentFocus().getWindowToken(),
                                        2);
                        // Trimmed so that a query of only spaces is sent as an empty string.
                        String searchString = et_search.getText().toString().trim();
                        iContactPresenter.getDepartmentList(searchString);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenterComple() {
        iContactPresenter = new ContactPresenter(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(ContactActivity.this,msg);
    }

    @Override
    public void initData(List<ContactBean> contactList) {
        // Cleared before the null check, so a null or empty result leaves the list empty and shows
        // the "no contacts" notice.
        departmentList.clear();
        if (contactList != null) {
            departmentList.addAll(contactList);
        }
        adapter.notifyDataSetChanged();
        //初始化fragment
        if (contactList != null && contactList.size()>0) {
            // With three departments returned, index 0 is marked chosen and its fragment shown;
            // nothing is marked otherwise.
            departmentList.get(0).setChick(true);
            initFragment(0);
        }else {
            ToastUtil.show(ContactActivity.this,"暂无联系人");
        }

    }

    /**
     * 初始化fragment
     */
    private void initFragment(int position) {
        // A new fragment is built on each call and replace drops the old one.
        // commitAllowingStateLoss avoids an exception if a result arrives after the state was
        // saved, at the cost of that change possibly being lost on restore.
        myFragment = new ContactFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, myFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", departmentList.get(position));
        myFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The title menu icon acts as a back button.
        if (view.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRequestStart(boolean b) {

    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are matched by id, not position, so with ids 5, 7, 5, tapping row 2 marks rows
            // 0 and 2. Every id must be non-null for equals.
            ContactBean contactBean = departmentList.get(position);
            for (int i = 0; i < departmentList.size(); i++) {
                if (departmentList.get(i).getId().equals(contactBean.getId())) {
                    departmentList.get(i).setChick(true);
                } else {
                    departmentList.get(i).setChick(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(position);
        }
    };
}
