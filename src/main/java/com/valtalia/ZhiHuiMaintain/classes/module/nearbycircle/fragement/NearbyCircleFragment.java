/*
 * Hosts two pages in a ViewPager that are switched with two tab image views, plus a post button.
 * Each tab's click listener jumps the pager to a fixed page index. The page-change listener swaps
 * the tab and button images and stores the page in currIndex. The post-button click handler reads
 * currIndex to decide what to do. The framework annotations bind the layout and views, and
 * initPresenterComple wires the tab listeners before creating the presenter with this fragment as
 * its view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.EdgeEffectCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.iview.INearbyCircle;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter.NearByCirclePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter.ipresenter.INearByCirclePresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Layout(R.layout.fragment_nearbycircle)
public class NearbyCircleFragment extends BaseFragment implements INearbyCircle {
    /**
     * 标题栏
     */
    private TextView titleTv;

    /**
     * 首页的tab切换
     */
    @Id(R.id.tab_iv1)
    private ImageView tab_switch1;
    @Id(R.id.tab_iv2)
    private ImageView tab_switch2;

    /**
     * 发表
     */
    @Id(R.id.push_topic_iv)
    @Click
    private ImageView push_topic_iv;

    @Id(R.id.vPager)
    private ViewPager mPager;
    /**
     * Tab页面列表
     */
    private ArrayList<Fragment> fragmentsList;
    private Fragment nearByFragement;
    private Fragment topicFragement;

    /**
     * Index of the shown page, 0 or 1. Only onPageSelected writes it and onLick reads it; it
     * starts at 0 to match the first page.
     */
    private int currIndex = 0;

    /**
     * Created last in initPresenterComple, with this fragment passed in as its view.
     */
    private INearByCirclePresenter iNearByCirclePresenter;

    @Override
    public void initView() {
    }

    @Override
    public void initPresenterComple() {
        // Runs before the presenter exists. tab_switch1 and tab_switch2 must already be bound
        // here, or setOnClickListener throws a NullPointerException.
        initTextView();
        initViewPager();

        iNearByCirclePresenter = new NearByCirclePresenter(this);
    }

    private void initTextView() {
        tab_switch1.setOnClickListener(new MyOnClickListener(0));
        tab_switch2.setOnClickListener(new MyOnClickListener(1));
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            // Only the post button is handled. On page 1 it shows a toast saying circle posting is
            // not supported yet.
            case R.id.push_topic_iv:
                if (currIndex == 0) {

                } else if (currIndex == 1) {
                    ToastUtil.show(getActivity(), "暂不支持圈子的发布");
                }
                break;
        }
    }

    private void initViewPager() {

    }

    /**
     * Ties a tab to a fixed page: tab_switch1 uses 0 and tab_switch2 uses 1.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // ViewPager clamps an out-of-range index to its first or last page.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Keeps the tab images and currIndex in step with the selected page and hides the pager's
     * overscroll glow.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        ViewPager mViewPager;

        // ViewPager的阴影效果
        EdgeEffectCompat leftEdge;
        EdgeEffectCompat rightEdge;

        public MyOnPageChangeListener(ViewPager viewPager) {
            mViewPager = viewPager;
            // Reads the pager's private edge-effect fields by reflection. Any exception from the
            // lookup, access or cast is printed and leaves both edges null.
            try {
                Field leftEdgeField = mViewPager.getClass()
                        .getDeclaredField("mLeftEdge");
                Field rightEdgeField = mViewPager.getClass()
                        .getDeclaredField("mRightEdge");
                if (leftEdgeField != null && rightEdgeField != null) {
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);
                    leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
                    rightEdge = (EdgeEffectCompat) rightEdgeField
                            .get(mViewPager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // When both edges were obtained, each scroll callback stops the glow and shrinks it to
            // zero size so nothing is drawn. If either edge is null, nothing happens.
            if (leftEdge != null && rightEdge != null) {
                leftEdge.finish();
                rightEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }

        public void onPageSelected(int arg0) {
            // Page 0 uses the tab1_1/tab2_1 images and the issue icon, and page 1 uses the _2
            // images and the add icon. Any other index changes no images but is still stored.
            switch (arg0) {
                case 0:
                    tab_switch1.setImageResource(R.drawable.tab1_1);
                    tab_switch2.setImageResource(R.drawable.tab2_1);
                    push_topic_iv.setImageResource(R.drawable.ico_nav_issue);
                    break;

                case 1:
                    tab_switch1.setImageResource(R.drawable.tab1_2);
                    tab_switch2.setImageResource(R.drawable.tab2_2);
                    push_topic_iv.setImageResource(R.drawable.ico_nav_add);
                    break;
                default:
                    break;
            }
            currIndex = arg0;
        }

    }
}
