/*
 * Filters the asked permissions down to those not yet held and answers at once when none are
 * missing. Otherwise the rest go to a ResultFragment, which asks for them in onStart. It turns the
 * grant array into a denied list, calls the listener once and then removes itself, so each
 * fragment serves a single request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a PermissionListener. The answer is
 * caught by a view-less fragment added to the activity, so the activity need not forward
 * onRequestPermissionsResult.
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequest";
    /**
     * Checked when the answer comes back, so answers to any other request made through the
     * fragment are ignored.
     */
    private static final int REQUEST_CODE = 1001;

    public void requestRuntimePermission(FragmentActivity activity, String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Empty when every permission is already held or the array was empty. The listener is then
        // called synchronously and no fragment is added.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // Added by tag with no container, so the fragment has no view. commitAllowingStateLoss
        // lets the add go through even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Requests the permissions once it is attached, hands the answer on and removes itself.
     */
    public static class ResultFragment extends Fragment {
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                // Cleared so a later onStart, for example after returning from the permission
                // dialog, does not ask a second time.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A permission without a matching entry in grantResults counts as denied, like one
                // explicitly refused.
                if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
            // Removes the fragment after one answer; it is not reused for later requests.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
