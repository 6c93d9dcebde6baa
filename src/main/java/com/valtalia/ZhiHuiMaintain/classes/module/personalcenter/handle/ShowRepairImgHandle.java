/*
 * Builds 60dp-square thumbnail ImageViews that open a full-screen picture viewer when tapped.
 * initShowImg loads one photo URL into the view through PicassoHelper. It also stores the full URL
 * list and this thumbnail's index in a ViewPicBean, set as the view's tag. The shared click
 * listener reads that tag back and passes the list, the index and a picPathType of "url" to
 * ViewPicActivity through PageJumpAnim.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ViewPicActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.ViewPicBean;

public class ShowRepairImgHandle {
    private Context mContext;

    public ShowRepairImgHandle(Context context) {
        mContext = context;
    }

    /**********
     * 功能：创建显示图片的控件
     *******/
    public ImageView initShowImg(String photoUrl, String[] showList, int showIndex) {
        ImageView img = new ImageView(mContext);
        // The view gets LinearLayout parameters, so it is meant to be added to a LinearLayout; 6dp
        // on each side leaves 12dp between neighbouring thumbnails.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(60), ScreenUtils.dp2px(60));
        lllp.leftMargin = ScreenUtils.dp2px(6);
        lllp.rightMargin = ScreenUtils.dp2px(6);
        img.setLayoutParams(lllp);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setOnClickListener(showLargeImg_onClick);
        ViewPicBean viewPicBean = new ViewPicBean();
        viewPicBean.setImgPath(showList);
        viewPicBean.setShowIndex(showIndex);
        // The tag is the only link between this view and the click listener, so replacing it with
        // another object makes the cast in onClick throw.
        img.setTag(viewPicBean);
        PicassoHelper.load(mContext, photoUrl, img);
        return img;
    }

    /**********
     * 功能：点击略缩图观看大图
     *******/
    public View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewPicBean vpb = (ViewPicBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putStringArray("imgPath", vpb.getImgPath());
            bundle.putString("picPathType", "url");
            bundle.putInt("showIndex", vpb.getShowIndex());
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            PageJumpAnim.startActivity_scale((Activity) mContext, ViewPicActivity.class, bundle);

        }
    };

}
