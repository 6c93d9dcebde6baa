/*
 * Lists item standards for the user's community, filtered by a category and a department chosen
 * from wheel pickers. After the presenter is created, it gets the refresh view and list container.
 * If the community has an id, the presenter is asked for the category and department choices and
 * the first standards list. fillCategory and fillDept store the choices that the pickers show.
 * Each picker selection saves a label and an id, and the search button sends both ids before
 * asking for the list again. fillCategoryRootList and isShowEmptyView update the total and toggle
 * the empty state.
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IworkingStandradView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CategoryQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCategoryRootList;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WorkingStandradPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_working_standrad)
public class WorkingStandradActivity extends BaseActivity implements IworkingStandradView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;


    @Id(R.id.lv)
    LinearLayout lv;

    @Id(R.id.no_data)
    TextView no_data;



    @Id(R.id.totalNum_tv)
    TextView totalNum_tv;

    @Id(R.id.search_btn)
    @Click
    Button search_btn;

    @Id(R.id.type_lv)
    @Click
    private LinearLayout type_lv;

    @Id(R.id.dept_lv)
    @Click
    private LinearLayout dept_lv;


    @Id(R.id.type)
    private TextView tv_type;

    @Id(R.id.dept)
    private TextView tv_dept;

    /**
     * Both ids stay null until the matching picker is used; picking the leading "全部" entry sets
     * the id to "".
     */
    private String categoryId;//分类id
    private String departmentId;//部门id

    @Id(R.id.xrefresh)
    XRefreshView xRefreshView;

    IworkingStandradPresenter mIworkingStandradPresenter;


    /**
     * Rebuilt on every tap of the category or department row, so it always shows the current
     * contents of the matching list.
     */
    private OptionsPickerView pvOptions;//下拉选择选择器

    /**
     * options1Items holds categories and options2Items holds departments. Once filled, index 0 is
     * always the "全部" entry.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    private ArrayList<SortBean> options2Items = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("事项标准");
    }

    @Override
    public void initPresenterComple() {

        mIworkingStandradPresenter = new WorkingStandradPresenter(this);

        // The presenter gets the refresh view and the container it fills.
        mIworkingStandradPresenter.initXrfreshView(xRefreshView, this, lv);

        UserInfoBean.Community coummunity = getCommunity();

        // With no community, or one with an empty id, no request is made. Both option lists stay
        // empty, so tapping either row only toasts "暂无数据".
        if (coummunity != null && !StringUtil.isEmpty(coummunity.getId())) {
            mIworkingStandradPresenter.getCategoryQueryList(coummunity.getId());
            mIworkingStandradPresenter.getDepartmentList(coummunity.getId());
            // The community id is handed over before the first getCategoryRootList call in this
            // block.
            mIworkingStandradPresenter.setCommunityInfo(coummunity.getId());
            mIworkingStandradPresenter.getCategoryRootList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.type_lv://类别
                // The list is empty only before fillCategory runs. Afterwards it holds at least
                // "全部", so an empty server result still opens a picker with that single entry.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker(0);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.dept_lv://部门
                if (options2Items != null && options2Items.size() > 0) {
                    initOptionPicker(1);
                    pvOptions.show();

                }else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.search_btn:
                // The filters are handed over before the list is requested again; either id may
                // still be null if its picker was never used.
                mIworkingStandradPresenter.setSortInfo(categoryId, departmentId);
                mIworkingStandradPresenter.getCategoryRootList();
                break;
        }
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow)
            AlertDialogUtil.showProgressDlg(
                    this,
                    R.drawable.frame_loading,
                    true,
                    "请稍后...",
                    true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void fillCategory(ArrayList<CategoryQueryBean.Category> categoryList) {
        options1Items.clear();
        // The "全部" entry is added before the server items. For example, two categories give the
        // list ["全部", A, B], and picker position 2 maps to B.
        options1Items.add(new SortBean("","全部"));
        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                options1Items.add(new SortBean(categoryList.get(i).getCategoryId(), categoryList.get(i).getCategoryName()));

            }
        }
    }

    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.Category> deptList) {
        options2Items.clear();
        options2Items.add(new SortBean("","全部"));
        if (deptList != null && deptList.size() > 0) {
            for (int i = 0; i < deptList.size(); i++) {
                options2Items.add(new SortBean(deptList.get(i).getDepartName(), deptList.get(i).getDepartName()));
            }
        }
    }

    @Override
    public void fillCategoryRootList(ItemCategoryRootList userInfo) {
        totalNum_tv.setText(userInfo.getTotalSum());
    }


    @Override
    public void isShowEmptyView(boolean isShow) {
        if(isShow){
            // The empty view replaces the list, and the total is reset to "0" so that it does not
            // keep the count from an earlier search.
            no_data.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            totalNum_tv.setText("0");
        }else{
            no_data.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    /*
    * 下拉选择器
    */
    private void initOptionPicker(final int type) {

        // The listener captures type, so it reads the same list that setPicker installs below.
        // options1 is the position in that list, since only a single level is set.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (type == 0) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_type.setText(tx);
                    // The id saved here is only used when the search button is pressed, not as
                    // soon as the picker selection is made.
                    categoryId = options1Items.get(options1).getId();
                } else if (type == 1) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    tv_dept.setText(tx);
                    departmentId = options2Items.get(options1).getId();
                }


            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)//设置默认选中项
                .setCyclic(false, false, false)//循环与否
                .build();

        // Any other type value leaves the picker with no data; onClick only passes 0 or 1.
        if (type == 0) {
            pvOptions.setPicker(options1Items);//类别选择器
        } else if (type == 1) {
            pvOptions.setPicker(options2Items);//部门选择器
        }
    }

}
