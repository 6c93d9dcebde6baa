/*
 * Runs a material request screen for one work order. A left list of categories drives a paged item
 * list that the presenter loads by category, formId and search text, and a bottom bar shows the
 * cart count and total. The cart dialog and submit() both read the selected items as JSON stored
 * under "spSelectWlData". That selection is kept only while formId matches the id stored under
 * "spSelectWlFormNoData". initView calls the presenter, so iMyApplayMatresPresenter must already
 * be set by initPresenterComple.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BadgeView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BezierTypeEvaluator;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.ControlableScrollView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyApplayMatresView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.AddPersonDeptAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ApplayMatresTypeAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.MymatresAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MatresCategoryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MySelectWlBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyApplayMatresPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 物料submit
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_myapplay_matres)
public class MyApplayMatresActivity extends BaseActivity implements IMyApplayMatresView {
    @Id(R.id.controlableScrollView)
    ControlableScrollView controlableScrollView;//scrollview
    @Id(R.id.id_title)
    private TextView id_title;//标题

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回

    @Id(R.id.listview)
    private ListView listView;//物料类型的LISTVIEW

    /**
     * Category list shared by reference with the ApplayMatresTypeAdapter, so changes here show
     * after notifyDataSetChanged.
     */
    List<MatresCategoryBean.MaterielCategory> mApplayMatresList = new ArrayList<MatresCategoryBean.MaterielCategory>();
    private ApplayMatresTypeAdapter adapter;
    /**
     * Page size passed with every getMatresList request.
     */
    public int size = 10;

    @Id(R.id.total_num_tv)
    TextView total_num_tv;//总共多少件物料
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;//总价多少钱

    @Id(R.id.main_layout)
    RelativeLayout main_layout;


    @Click
    @Id(R.id.iv)
    ImageView bottom_iv;

    @Click
    @Id(R.id.submit)
    TextView submit;//确定按钮

    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;//底部布局

    @Id(R.id.badgeView)
    BadgeView badgeView;//购物车数量显示X个
    AddPersonDeptAdapter addPersonDeptAdapter;
    @Id(R.id.fragment_container)
    FrameLayout fragment_container;

    /**
     * Stays null until initData or a category click sets it, so requests made before then pass a
     * null category.
     */
    private String currentCategory;//当前选中的物料类型
    IMyApplayMatresPresenter iMyApplayMatresPresenter;//p层
    @Id(R.id.content)
    LinearLayout content;//刷新layout

    MymatresAdapter mSelectAdapter;
    /**
     * Read from the intent extras and null when absent; submit() refuses to send while it is
     * empty.
     */
    String formId;
    boolean isFromWlPage;//是否从物料拥有跳转
    /**
     * Gates the cart and submit buttons. updateMatresNum sets it while the cart holds items and
     * removePopwindow clears it.
     */
    private boolean buttonIsCanUse = false;//按钮是否可以点击
    /**
     * A new Dialog is built each time the cart opens; it is null until the first open.
     */
    private android.app.Dialog pop;

    /**
     * Replaced wholesale by the list parsed from storage in selectWlData and submit.
     */
    ArrayList<MySelectWlBean> selectWlArrayList = new ArrayList<>();//已选中的物料

    List<AddPersonBean> addPersonList = new ArrayList<AddPersonBean>();

    /**
     * Reset to 1 for each new category, search or initial load, and incremented by scroll paging.
     */
    public int currentPage = 1;//当前页
    /**
     * Set only by the presenter through setHasMore; while false, scrolling requests no further
     * pages.
     */
    private boolean isHasMore = false;

    @Id(R.id.search_edittext)
    TextView search_edittext;//搜索框

    /**
     * Two fixed decimals, so a total of "12.5" shows as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 左侧物料类型点击事件
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks checked every category whose id equals the clicked one and unchecks the rest,
            // then reloads from page 1 with the trimmed search text.
            MatresCategoryBean.MaterielCategory typeData = mApplayMatresList.get(position);
            for (int i = 0; i < mApplayMatresList.size(); i++) {
                if (mApplayMatresList.get(i).getId().equals(typeData.getId())) {
                    mApplayMatresList.get(i).setCheck(true);
                } else {
                    mApplayMatresList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            currentCategory = mApplayMatresList.get(position).getId();
            currentPage = 1;
            iMyApplayMatresPresenter.clearViews();
            iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory,formId, search_edittext.getText().toString().trim());
        }
    };


    /**
     * initview
     */
    @Override
    public void initView() {

        // Without extras, formId stays null and isFromWlPage stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            formId = bundle.getString("formId");//工单id
            isFromWlPage = bundle.getBoolean("fromWl", false);
        }

        //获取当前物料申领的工单编号
        String savedFormId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlFormNoData");
        // A null formId, or one that differs from the stored id, blanks the stored selection so a
        // cart from another work order is not reused.
        if (formId == null || !formId.equals(savedFormId)) {//保存的工单编号和当前工单编号是否一致
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");//清空已选中的物料信息
        }
        iMyApplayMatresPresenter.initXrfreshView(this, content);//顶部设置下拉刷新
        iMyApplayMatresPresenter.jumpType(isFromWlPage);//判断是从哪个页面惊醒调去这个页面
        id_title.setText("申请物料");
        adapter = new ApplayMatresTypeAdapter(this, mApplayMatresList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        iMyApplayMatresPresenter.getMyApplayMatresList();//获取材料类型数据
        bottom_iv.setImageResource(R.drawable.icon_orders);
        iMyApplayMatresPresenter.getDefaultShoppingInfo();//获取页面默认数据
        addPersonDeptAdapter = new AddPersonDeptAdapter(this, addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        // Wraps the still-empty selection list; selectWlData swaps in a new adapter when stored
        // data exists.
        mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads here; returning false lets the editor's default
                // action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    iMyApplayMatresPresenter.clearViews();
                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
                }
                return false;
            }
        });

        //输入内容变化时重新搜索
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change restarts at page 1, so each keystroke sends a new request.
                currentPage = 1;
                iMyApplayMatresPresenter.clearViews();
                iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, editable.toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        /**
         * ScrollView滑到底部获取获取下一页数据
         */
        controlableScrollView.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ControlableScrollView view) {
                // Each onScroll while isHasMore is true advances currentPage and requests that
                // page without clearViews, unlike the page-1 requests above.
                if (isHasMore) {
                    currentPage++;
                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
                }
            }
        });
    }

    public void hideKeyBroad() {
        // Hides the soft keyboard tied to the search box's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_edittext.getWindowToken(), 0);
    }

    @Override
    public void initPresenterComple() {
        iMyApplayMatresPresenter = new MyApplayMatresPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The cart icon toggles the dialog and the submit text starts submission; both show a
        // toast instead while buttonIsCanUse is false.
        switch (v.getId()) {//点击事件
            case R.id.id_title_menu://点击返回按钮销毁这个页面
                finish();
                break;
            case R.id.iv://点击购物车按钮
                if (buttonIsCanUse) {//如果shopping中物料不为空
                    if (pop != null && pop.isShowing()) {//如果这个pop已经存在并且pop页面正在数显范围类展示
                        dismissPopWindow();//取消pop的
                    } else {//如果这个pop并没有展示
                        initPopwindow();
                    }
                } else {
                    ToastUtil.show(MyApplayMatresActivity.this, "请先申请物料");
                }
                break;
            case R.id.submit:
                if (buttonIsCanUse) {
                    submit();
                    // Submit stays unclickable until showMessage runs and makes it clickable
                    // again.
                    submit.setClickable(false);
                } else {
                    ToastUtil.show(MyApplayMatresActivity.this, "请先申请物料");
                }
                break;
        }
    }

    /**
     * P层showMessage()
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        // Any presenter message makes submit clickable again, which allows another attempt after a
        // failed submission.
        ToastUtil.show(MyApplayMatresActivity.this, message);
        submit.setClickable(true);
    }

    @Override
    public void onRequestStart(boolean showLoad) {
        // The progress dialog appears only when showLoad is true, while onRequestEnd cancels
        // unconditionally.
        if (showLoad)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", showLoad);
    }


    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    public void initPopwindow() {

        showPopDialog();
    }

    public void dismissPopWindow() {
        // Restores full window opacity when the dialog is dismissed.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            setAlapha(1.0f);
        }
    }

    public void setAlapha(float f) {
        // Changes the whole activity window's alpha, for example 1.0f for fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化物料类型
     *
     * @param data
     */
    @Override
    public void initData(List<MatresCategoryBean.MaterielCategory> data) {
        // Appends rather than replaces. An empty result returns early, which leaves
        // currentCategory unset and loads no items.
        mApplayMatresList.addAll(data);
        if (mApplayMatresList.isEmpty()) {
            return;
        }
        // With at least one category, the first one becomes the selection and is loaded at page
        // 1.
        mApplayMatresList.get(0).setCheck(true);//默认选中第一个物料类型
        adapter.notifyDataSetChanged();
        currentCategory = mApplayMatresList.get(0).getId();
        currentPage = 1;
        iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());//默认界面请求默认物料类型数据
    }

    /**
     * 获取下一页物料
     * @param currentPage
     * @param size
     */
    @Override
    public void getMatresList(int currentPage, int size) {
        // Callback for the presenter: it supplies the page and size, and the activity adds its
        // current category, formId and trimmed search text.
        iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
    }

    /**
     * 从SharePreference中获取已有物料数据
     */
    public void selectWlData() {
        // When the stored string is empty, the previous list and adapter stay in place.
        String selectWlDataStr = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");//获取已有选中的物料数据
        if (!StringUtil.isEmpty(selectWlDataStr)) {
            Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            selectWlArrayList = new Gson().fromJson(selectWlDataStr, type);
            mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);
        }
    }

    public void removePopwindow() {
        // Also clears buttonIsCanUse, so cart and submit show the toast until updateMatresNum
        // reports a count above zero.
        dismissPopWindow();
        buttonIsCanUse = false;
    }

    /**
     * 更新物料数据
     * @param allNum   总共选中件
     * @param countNum 总共个数
     * @param allFee   总价
     */
    public void updateMatresNum(int allNum, String countNum, String allFee) {
        // An empty cart keeps the buttons on their "请先申请物料" message.
        buttonIsCanUse = allNum > 0;
        // Double.valueOf throws NumberFormatException for a non-numeric allFee. For example,
        // allNum 3, countNum "5" and allFee "12.5" show "共5件" and "总价12.50元" with badge 3.
        total_num_tv.setText("共" + countNum + "件");
        total_fee_tv.setText("总价" + df.format(Double.valueOf(allFee)) +"元");
        if (allNum > 0) {
            badgeView.setText("" + allNum);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            // At zero the labels are forced to zero values whatever countNum and allFee say.
            badgeView.setVisibility(View.GONE);
            total_num_tv.setText("共" + 0 + "件");
            total_fee_tv.setText("总价0.00元");
        }
    }

    /**
     * 提交已选中的物料
     */
    public void submit() {
        // Reads the selection from storage, not from the in-memory list, so only items persisted
        // under "spSelectWlData" are sent.
        if (!StringUtil.isEmpty(formId)) {
            String selectWlDataStr = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");//获取已有选中的物料数据
            if (!StringUtil.isEmpty(selectWlDataStr)) {
                // Both strings are built in the same loop, so the nth id and the nth quantity
                // belong to the same item.
                String ids = "", nums = "";
                Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
                }.getType();
                selectWlArrayList = new Gson().fromJson(selectWlDataStr, type);
                for (MySelectWlBean mySelectWlBean : selectWlArrayList) {
                    ids = ids + mySelectWlBean.getStockId() + ",";
                    nums = nums + mySelectWlBean.getNum() + ",";
                }
                // The request is sent only when the id list is not empty. The
                // substring calls then drop the trailing comma, giving "3,7" and "2,1".
                if (ids.length() > 0) {
                    String post_ids = ids.substring(0, ids.length() - 1);
                    String post_nums = nums.substring(0, nums.length() - 1);
                    iMyApplayMatresPresenter.requestMatresList(formId, post_ids, post_nums);
                }
            }
        } else {
            ToastUtil.show(MyApplayMatresActivity.this, "工单编号错误");
        }
    }

    /**
     * 初始化购物车
     */
    public void showPopDialog() {
        // Each opening inflates a fresh layout and reloads the stored selection before it binds
        // the adapter.
        View line = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        pop = new Dialog(this, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(line, layoutParams);
        pop.setCanceledOnTouchOutside(true);
        final ListView listView = (ListView) line.findViewById(R.id.listView);
        selectWlData();
        listView.setAdapter(mSelectAdapter);
        pop.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        Window window = pop.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置弹出的宽度
        params.width = ScreenUtils.getScreenWidth(MyApplayMatresActivity.this);
        // With BOTTOM gravity, y lifts the dialog 35dp above the screen's bottom edge; the width
        // spans the full screen.
        params.y = ScreenUtils.dp2px(35.0f);
        // 设置对齐方式
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        pop.show();
    }

    @Override
    public void sendRefreshBroadCastReceiver(boolean isFromWl) {
        // The action chosen depends on the entry page: "refresh_wl" when the screen was opened
        // from the material page, otherwise "refresh_workerDetail".
        if (isFromWl) {
            Intent intent = new Intent();
            intent.setAction("refresh_wl");
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("refresh_workerDetail");
            sendBroadcast(intent);
        }
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
    }

    @Override
    public void add(final View view, int viewWidth) {
        int startPosition[] = new int[2];
        int endPosition[] = new int[2];
        int subPosition[] = new int[2];
        // Window coordinates of the tapped view and the cart icon give the start and end of the
        // flying icon's path.
        view.getLocationInWindow(startPosition);//获取点击商品图片的位置
        bottom_iv.getLocationInWindow(endPosition);//这是用来存储动画结束位置的X、Y坐标
        PointF pF = new PointF();
        PointF pT = new PointF();
        PointF control = new PointF();
        pF.x = startPosition[0];
        pT.x = endPosition[0];
        // The start point is lifted 51dp above the tapped view; subPosition is never filled, so
        // the end y equals the cart icon's y.
        pF.y = startPosition[1] - ScreenUtils.dp2px(51.0f);
        pT.y = endPosition[1] - subPosition[1];
        // The control point takes the cart's x and the start's y and is handed to
        // BezierTypeEvaluator.
        control.x = pT.x;
        control.y = pF.y;
        final ImageView imageView = new ImageView(this);
        // A temporary icon is added to main_layout at the start point and removed again when the
        // path animation ends.
        main_layout.addView(imageView);
        imageView.setImageResource(R.drawable.btn_add_normal);
        imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);//设置宽度
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);//设置高度
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(pF.x);
        imageView.setY(pF.y);

        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(control), pF, pT);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                main_layout.removeView(imageView);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                // 更新影响图片所在x、y坐标
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
                Log.i("wangjtiao","viewF:" + view.getX() + "," + view.getY());
            }
        });

        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator = ObjectAnimator.ofFloat(bottom_iv, "scaleX", 0.6f, 1.0f);
        ObjectAnimator scaleYAnimator = new ObjectAnimator();

        scaleYAnimator = ObjectAnimator.ofFloat(bottom_iv, "scaleY", 0.6f, 1.0f);

        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // The two cart scale animators run together after the path animation. setDuration(800)
        // applies to each child animation, so the whole sequence lasts about 1600ms.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(valueAnimator);
        animatorSet.setDuration(800);//时间设置
        animatorSet.start();
    }

    @Override
    public void saveCurrentWorkIdInfo() {
        // Records formId so that the next initView keeps the stored selection only for this same
        // work order.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", formId);//保存申领工单id
    }
}
