/*
 * Lists the image files directly inside the public Pictures directory, newest first, in a ListView
 * with a checkbox per row in multi mode. Every tap goes through choose, which either returns the
 * single tapped path at once or toggles it in selected within maxCount. The adapter and the
 * counter both read selected, so each change to it is followed by a refresh of the list and of the
 * 完成 text. Leaving through the title menu finishes without setting a result, which an Activity
 * reports as RESULT_CANCELED.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view.multi_image_selector;

import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picks images from the device's pictures folder, newest first. "max_select_count" limits the
 * choice, "select_count_mode" 1 chooses several (confirmed with 完成) and 0 one (returned on tap),
 * "default_list" is checked at start. The paths come back as "select_result".
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_multi_image_selector)
public class MultiImageSelectorActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.lv_images)
    private ListView lv_images;
    @Id(R.id.tv_empty)
    private TextView tv_empty;
    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    /**
     * Defaults to 9 when the extra is missing.
     */
    private int maxCount;
    private boolean multi;
    /**
     * Keeps the order of choosing, and is the list returned; entries from default_list are added
     * without checking that they exist among images, so they still count toward maxCount and are
     * returned.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        id_title.setText("选择图片");
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        // Any value other than 1 means single choice.
        multi = intent.getIntExtra("select_count_mode", 1) == 1;
        ArrayList<String> given = intent.getStringArrayListExtra("default_list");
        if (given != null) {
            selected.addAll(given);
        }
        // In single mode choose commits on the first tap, so no confirm button is needed.
        tv_commit.setVisibility(multi ? View.VISIBLE : View.GONE);
        images.addAll(listImages());
        tv_empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new ImageAdapter();
        lv_images.setAdapter(adapter);
        lv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(images.get(position));
            }
        });
        showCount();
    }

    private List<String> listImages() {
        // listFiles is not recursive, so subfolders are not searched; it returns null when the
        // directory is missing or cannot be read, which leaves the list empty and shows tv_empty.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> found = new ArrayList<>();
        if (files != null) {
            for (File f : Arrays.asList(files)) {
                String name = f.getName().toLowerCase(Locale.US);
                // The name is lower-cased first, so "IMG.JPG" matches; the regex must match the
                // whole name, so "a.jpg.txt" does not.
                if (f.isFile() && name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                    found.add(f);
                }
            }
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped to sort descending: a file modified at 200 comes before
                // one at 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File f : found) {
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    private void choose(String path) {
        if (!multi) {
            selected.clear();
            selected.add(path);
            commit();
            return;
        }
        // A second tap on a chosen path unchecks it, even when the limit is reached.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtil.show(this, "最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        // Redraws the rows so their checkboxes follow selected.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        tv_commit.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void commit() {
        Intent data = new Intent();
        // A copy is returned, so later changes to selected do not reach the result.
        data.putStringArrayListExtra("select_result", new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound in full below, including the checkbox, since a reused row
            // still shows another path's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this).inflate(R.layout.item_multi_image_selector, parent, false);
            }
            String path = images.get(position);
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            PicassoHelper.loadPathImg(path, iv_image);
            tv_name.setText(new File(path).getName());
            cb_select.setVisibility(multi ? View.VISIBLE : View.GONE);
            cb_select.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
