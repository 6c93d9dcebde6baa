/*
 * Shows a full-screen popup that lets the user add pictures from the camera or from a multi-select
 * gallery screen, and mirrors the chosen paths as thumbnail views inside a LinearLayout supplied
 * by the caller. The caller's path list and container are changed in place, so the caller always
 * sees the current selection. Each option starts an activity for result from the hosting Activity
 * and dismisses the popup. The host must then pass its onActivityResult arguments to
 * handleSelectImage, which routes on the request code. Thumbnails can be tapped to open a viewer
 * or deleted, and deleting the last one notifies the DeleteImgListener.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ViewPicActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.PageJumpAnim;
import com.valtalia.ZhiHuiMaintain.config.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * description：上传图片选择器
 */
public class SelectImagePopwindow extends PopupWindow {
    /**
     * Request codes sent with startActivityForResult; the host must pass them to handleSelectImage
     * unchanged, and any other code is ignored there.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private Context mContext;
    private ImageView ivw_add_repair_img;
    /**
     * Owned by the caller and changed in place; the gallery option casts it to ArrayList when it
     * is non-empty, so that is the type it must have.
     */
    private List<String> mSelectPath;
    private LinearLayout llt_contain;
    /**
     * Only sent to the gallery screen as its selection limit; the camera path never checks it.
     */
    private int max_num;

    /**
     * The context is later cast to Activity to start activities for result, so it must be an
     * Activity.
     */
    public SelectImagePopwindow(Context context, LinearLayout llt_contain,
                                ImageView ivw_add_repair_img, List<String> mSelectPath) {
        super();

        this.mContext = context;
        this.llt_contain = llt_contain;
        this.ivw_add_repair_img = ivw_add_repair_img;
        this.mSelectPath = mSelectPath;
        max_num = 6;
        // 设置Popwin 的布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_upload_image_select, null);
        // Filling the screen lets the grey background take taps outside the option buttons, and
        // those taps dismiss the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);

        LinearLayout llt_grey_bg = (LinearLayout) view.findViewById(R.id.llt_grey_bg);
        TextView tvw_take_pic = (TextView) view.findViewById(R.id.tvw_take_pic);
        TextView tvw_gallery = (TextView) view.findViewById(R.id.tvw_gallery);

        TextView tvw_cancel = (TextView) view.findViewById(R.id.tvw_cancel);

        llt_grey_bg.setOnClickListener(dismissPopWin);
        tvw_cancel.setOnClickListener(dismissPopWin);
        tvw_take_pic.setOnClickListener(tvw_take_pic_onClick);
        tvw_gallery.setOnClickListener(tvw_gallery_onClick);
    }

    /**
     * 显示上传图片选择器
     */
    public void showUploadImgSelect() {
        // llt_contain only supplies the window to attach to; with zero offsets the popup sits at
        // the bottom of that window.
        showAtLocation(llt_contain, Gravity.BOTTOM, 0, 0);// 显示PopupWindow
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled capture or pick, leaves the selection
     * and views untouched.
     */
    public void handleSelectImage(int requestCode, int resultCode, Intent data) {
        if (resultCode == (Activity.RESULT_OK)) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:// 相机拍照获得数据
                    handle_pic_from_camera(data);
                    break;
                case PICK_FROM_FILE://从相册里选图片
                    handle_pic_from_file(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理相机拍照返回的图片
     */
    private void handle_pic_from_camera(Intent data) {
        // 相机拍照获得数据
        DateFormat df = new DateFormat();
        // The name has one-second resolution, so a second capture in the same second gets the same
        // name, and the file is written again under it.
        String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";

        // The capture intent sets no output URI, so the camera returns the picture as a Bitmap in
        // the "data" extra rather than as a file.
        Bundle extras = data.getExtras();
        Bitmap selectedBitmap = (Bitmap) extras.get("data");
        File path = new File(Constants.IMG_PATH + "");
        // The return value is not checked; mkdirs does nothing when the folder already exists.
        path.mkdirs();

        String imgPath = Constants.IMG_PATH + "/" + name;
        FileOutputStream fileOutputStream = null;
        try {
            // PNG is lossless, so the quality argument of 100 passed to compress has no effect.
            fileOutputStream = new FileOutputStream(imgPath);
            // 把位图输出到指定的文件中
            selectedBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    fileOutputStream);
            // The path is appended first, so size() - 1 is the new picture's index; with two
            // pictures already present, the new one gets index 2.
            mSelectPath.add(imgPath);
            llt_contain.addView(initDisplayImg(imgPath, mSelectPath.size()
                    - 1));// 把选择的图片显示出来
            // This is an equality test, so the add button is hidden only when the count lands
            // exactly on 3.
            if (mSelectPath.size() == 3) {
                ivw_add_repair_img.setVisibility(View.GONE);// 当被选择的图片达到3张时，隐藏掉添加按钮
            }

            // Broadcasting the new file to the media scanner makes it visible to gallery apps,
            // including later picks in the gallery option.
            Uri uri = Uri.fromFile(new File(imgPath));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            mContext.sendBroadcast(mediaScanIntent);

        } catch (FileNotFoundException e) {
            // Only a failure to open the file is caught, and it leaves the list and views
            // unchanged because the add steps come after the open.
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whether or not the write succeeded.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 从系统图库中获取
     */
    private void handle_pic_from_file(Intent data) {
        // The gallery result replaces the whole selection, because the current list was sent as
        // default_list and the pick screen returns the full set.
        mSelectPath.clear();// 清除当前显示的图片

        List<String> index = data
                .getStringArrayListExtra("select_result");
        mSelectPath.addAll(index);
        // Every child of the container is removed, not only thumbnails, and the views are then
        // rebuilt from the new list in order.
        llt_contain.removeAllViews();
        for (int i = 0; i < mSelectPath.size(); i++) {
            String pic_path = mSelectPath.get(i);
            // Each view is tagged with its position and its path; the large-image viewer starts at
            // the path's current position in mSelectPath.
            llt_contain.addView(initDisplayImg(pic_path, i));
        }
        // This uses the same exact-count rule as the camera path.
        if (mSelectPath.size() == 3) {
            ivw_add_repair_img.setVisibility(View.GONE);
        }

    }

    /**
     * 根据图片路径初始化用于显示的图片
     */
    private View initDisplayImg(final String imgPath, int index) {
        // Builds one thumbnail item: the delete icon keeps the path for removal, and the photo
        // keeps both its position and its path for the viewer.
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
        ivw_del.setTag(imgPath);// 先把当前文件的路径缓存下来，用于从图片列表选择List中删除
        // This index is fixed when the view is built and is not updated when other pictures are
        // deleted, so the path is kept as well and the current index is looked up on tap.
        ivw_photo.setTag(index);
        ivw_photo.setTag(R.id.ivw_photo, imgPath);
        ivw_photo.setOnClickListener(showLargeImg_onClick);

        PicassoHelper.loadPathImg(imgPath, ivw_photo);

        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops only the first entry equal to this path.
                String imgPath = (String) v.getTag();
                if (!StringUtil.isEmpty(imgPath)) {
                    mSelectPath.remove(imgPath);
                }
                llt_contain.removeView(view);
                // The add button is shown again after any delete, because the count has just
                // fallen.
                ivw_add_repair_img.setVisibility(View.VISIBLE);

                // The listener fires only when the list becomes empty through a delete, and only
                // if one was set.
                if (mSelectPath.size() == 0) {
                    if (deleteImgListener != null) {
                        deleteImgListener.delete();
                    }
                }
            }
        });
        return view;
    }

    /**
     * A new value takes effect the next time the gallery option is tapped.
     */
    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    /**
     * One listener is shared by the grey background and the cancel button.
     */
    private View.OnClickListener dismissPopWin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    };
    private View.OnClickListener tvw_take_pic_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result comes back through the host's onActivityResult with PICK_FROM_CAMERA, and
            // then reaches handle_pic_from_camera.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ((Activity) mContext).startActivityForResult(intent,
                    PICK_FROM_CAMERA);// 用户点击了从相机获取
            dismiss();
        }
    };
    private View.OnClickListener tvw_gallery_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The extras ask for multi-select mode without a camera tile, limited to max_num
            // pictures.
            Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", false);

            // 最大图片选择数量
            intent.putExtra("max_select_count",
                    max_num);

            // 设置模式 (多选)
            intent.putExtra("select_count_mode",
                    1);
            // The current selection is sent so that it comes back pre-checked; this is why the
            // result can replace the list wholesale.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putExtra("default_list",
                        (ArrayList<String>) mSelectPath);
            }
            ((Activity) mContext).startActivityForResult(intent, PICK_FROM_FILE);
            // The popup closes right away, and the picked result arrives later through
            // handleSelectImage.
            dismiss();
        }
    };

    private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The path was kept under R.id.ivw_photo in initDisplayImg; its current position in
            // mSelectPath is the start index.
            int indexNo = mSelectPath.indexOf((String) v.getTag(R.id.ivw_photo));
            // The viewer receives the full path array plus the start position; with three paths
            // and the second one tapped, imgPath holds three strings and showIndex is 1.
            Bundle bundle = new Bundle();
            //转为string
            String[] imgStringPath = new String[mSelectPath.size()];
            // The list is copied into a String[] because putStringArray takes an array.
            for (int i = 0; i < mSelectPath.size(); i++) {
                imgStringPath[i] = mSelectPath.get(i);
            }
            bundle.putStringArray("imgPath", imgStringPath);
            bundle.putString("picPathType", "location");
            bundle.putInt("showIndex", indexNo);
            PageJumpAnim.startActivity_scale((Activity) mContext, ViewPicActivity.class, bundle);
        }
    };
    /**
     * 回调接口实现
     */
    private DeleteImgListener deleteImgListener;

    /**
     * Only one listener is held, so a new one replaces the old one, and passing null turns the
     * notice off.
     */
    public void setDeleteImgListener(DeleteImgListener deleteImgListener) {
        this.deleteImgListener = deleteImgListener;
    }

    /**
     * delete() is called only from the thumbnail delete button; a gallery result that empties the
     * list does not call it.
     */
    public interface DeleteImgListener {
        void delete();
    }

}
