// Stand-in for the PhotoPicker library: PhotoPreview.builder() opens PhotoPreviewActivity for result
// (REQUEST_CODE); type 0 lets the user delete and returns the rest under
// PhotoPicker.KEY_SELECTED_PHOTOS, type 1 only shows.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_CURRENT_TYPE = "CURRENT_TYPE";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private int currentType;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** 0 (default): local photos that can be deleted; 1: view only (the callers pass URLs). */
        public PhotoPreviewBuilder setCurrentType(int currentType) {
            this.currentType = currentType;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(photos));
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_CURRENT_TYPE, currentType);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
