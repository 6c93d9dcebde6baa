package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opening and closing a screen with a zoom, used for the picture viewer.
 */
public class PageJumpAnim {

    /**
     * Starts cls with bundle as extras, the new screen growing out of the middle of activity's
     * window.
     */
    public static void startActivity_scale(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        View decor = activity.getWindow().getDecorView();
        // The animation starts from a zero-size rectangle at the window's centre. Before layout
        // the width and height are 0, so it grows from the top-left corner instead.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(decor,
                decor.getWidth() / 2, decor.getHeight() / 2, 0, 0);
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Closes activity, fading it out.
     */
    public static void finishActivity_scale(Activity activity) {
        activity.finish();
        // This must follow finish directly. The 0 means no animation for the screen that comes
        // back.
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
