/*
 * Full-screen image viewer. It reads an array of image paths, a path type and a start index from
 * the intent extras, then pages through the images with a ViewPager backed by ViewPicAdapter. The
 * back icon and the back key both close it with PageJumpAnim's scale animation. Views are looked
 * up with findViewById rather than bound by annotations.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ScaleLayout;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.adapter.ViewPicAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.PageJumpAnim;

/**
 * 查看图片
 */
@Layout(R.layout.activity_view_pic)
public class ViewPicActivity extends BaseActivity{

    private ImageView iv_back;
    private ViewPager vpgr_img;
    private ScaleLayout sl;
    private ViewPicAdapter adapter;
    private String[] imgPath;
    private String picPathType;

    private int showIndex;//当前显示的位置

    private Activity activity;

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        vpgr_img = (ViewPager) findViewById(R.id.vpgr_img);
        sl = (ScaleLayout) findViewById(R.id.sl);
        activity = this;

        Bundle bundle = getIntent().getExtras();

        if (bundle!=null){
            imgPath = bundle.getStringArray("imgPath");
            picPathType = bundle.getString("picPathType");
            // Bundle.getInt returns 0 when "showIndex" is absent, so the viewer then starts at the
            // first image.
            showIndex = bundle.getInt("showIndex");
            // The adapter is created only when there is at least one path and a non-empty path
            // type; otherwise the pager stays empty.
            if(imgPath != null && imgPath.length > 0 && !StringUtil.isEmpty(picPathType)) {
                // 创建ImageAdapter对象
                adapter = new ViewPicAdapter(this, imgPath, picPathType);

                // 给ViewPager设置Adapter
                vpgr_img.setAdapter(adapter);
                vpgr_img.setCurrentItem(showIndex);
            }
        }
        sl.setIsCanTouch(true);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageJumpAnim.finishActivity_scale(ViewPicActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed and closes with the scale
        // animation; held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            PageJumpAnim.finishActivity_scale(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenterComple() {

    }

}
