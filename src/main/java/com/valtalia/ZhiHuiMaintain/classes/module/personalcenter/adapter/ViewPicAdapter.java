/*
 * Shows an array of image paths as ViewPager pages, one zoomable image view per path. Each image
 * loads through Glide or PicassoHelper, depending on the type string given at construction.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ZoomImageView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.PageJumpAnim;

public class ViewPicAdapter extends PagerAdapter {
    private String[] imgPaths;
    private Context mContext;
    /**
     * Any value other than "url" or "location" still adds the page, but with no image loaded.
     */
    private String picPathType;

    public ViewPicAdapter(Context mContext, String[] paths,String type) {
        imgPaths = paths;
        this.mContext = mContext;
        this.picPathType=type;
    }

    @Override
    public int getCount() {
        // The page count is the array length, so a null array throws here, and an empty array
        // gives a pager with no pages.
        return imgPaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = imgPaths[position];
        ZoomImageView zoomImageView = new ZoomImageView(mContext);
        if("url".equals(picPathType)){
            Glide
                    .with(mContext)
                    .load(path)
                    .into(zoomImageView);
        }else if("location".equals(picPathType)){
            PicassoHelper.loadPathImg(path,zoomImageView);
        }

        // The view is added to the container before it is returned, because isViewFromObject and
        // destroyItem treat the returned object as that child view.
        container.addView(zoomImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return zoomImageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, not only the ones whose
        // data changed.
        return POSITION_NONE;
    }

    private View.OnClickListener img_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            PageJumpAnim.finishActivity_scale((Activity) mContext);
        }
    };
}
