// Stand-in for the PhotoPicker library: ImageCaptureManager, the camera intent writing to a new file
// in the pictures folder, and that file's path.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {

    public static final int REQUEST_TAKE_PHOTO = 1;

    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * The ACTION_IMAGE_CAPTURE intent for a new file in the pictures folder, handed over through
     * the app's FileProvider ("<package>.fileprovider") when the manifest declares it and its roots hold
     * the file, else as a file Uri.
     */
    public Intent dispatchTakePictureIntent() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        currentPhotoPath = file.getAbsolutePath();
        String authority = context.getPackageName() + ".fileprovider";
        Uri uri = Uri.fromFile(file);
        if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            try {
                uri = FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                // The file is outside the provider's roots: under Robolectric the public Pictures
                // folder lies outside the external storage root, and the roots stay cached from
                // the first test's folders. The file Uri is kept then.
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /** Keeps the photo's path across the activity being recreated while the camera runs. */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (currentPhotoPath != null) {
            savedInstanceState.putString("mCurrentPhotoPath", currentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }
}
