package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of chosen photos followed by an "add photo" cell while fewer than MAX are chosen. The
 * list is the caller's own, so after changing it the caller calls notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * View type of the "add photo" cell; callers test getItemViewType(position) == 1.
     */
    public static final int TYPE_ADD = 1;
    /**
     * Every cell except the trailing "add" cell.
     */
    public static final int TYPE_PHOTO = 2;

    /**
     * Most photos that can be chosen; screens set it before opening the picker.
     */
    public static int MAX = 9;

    private final ArrayList<String> photoPaths;
    private final LayoutInflater inflater;
    private final Context mContext;

    /**
     * photoPaths is kept, not copied, so the caller's later edits show after notifyDataSetChanged.
     */
    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivPhoto.setImageResource(R.drawable.btn_add_normal);
            return;
        }
        // Only TYPE_PHOTO positions reach here, and they are always below photoPaths.size().
        String path = photoPaths.get(position);
        File file = new File(path);
        // Picked or taken photos are local files; saved ones may be server paths.
        if (file.exists()) {
            Picasso.with(mContext).load(file).placeholder(R.drawable.defualt).fit().centerCrop().into(holder.ivPhoto);
        } else {
            Picasso.with(mContext).load(PicassoHelper.imgPath(path)).placeholder(R.drawable.defualt).fit().centerCrop().into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        int count = photoPaths.size();
        // With MAX 9, three photos give four cells with the last one "add", and nine photos give
        // nine cells with no "add". MAX is static, so changing it affects every adapter.
        return count < MAX ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell exists only at index size(), and only while size() is below MAX, matching
        // getItemCount.
        return position == photoPaths.size() && position < MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
