package com.valtalia.ZhiHuiMaintain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SplashActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app from its launcher as a phone would, against the backend stand-in, playing the
 * user's actions read from the file named by -Dscript (one per line; see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private Backend backend;

    @Test
    public void run() throws Exception {
        backend = Backend.start();
        AppConfig.baseURL = backend.apiUrl();
        AppConfig.baseH5URL = backend.h5Url();
        AppConfig.baseH5 = backend.root();
        try {
            launch();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    act(line);
                }
            }
        } finally {
            backend.stop();
        }
    }

    private void act(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "show":
                show();
                break;
            case "type":
                ((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                click(line.substring(6));
                break;
            case "back":
                back();
                break;
            case "wait":
                waitIdle();
                break;
            case "toast":
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                break;
            case "requests":
                for (Backend.Request request : backend.takeRequests()) {
                    System.out.println("  " + request);
                }
                break;
            case "shot":
                shot(words[1]);
                break;
            case "launch":
                launch();
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + line);
        }
        settle();
    }

    /** Taps the app's icon: a new task from the launcher activity. */
    private void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push(intent);
        settle();
    }

    private void push(Intent intent) {
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
            intents.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs what is due on the main thread, then follows the started and finished screens. */
    private void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (boolean changed = true; changed; ) {
            looper.idle();
            changed = false;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    System.out.println("  (outside the app: " + started + ")");
                    continue;
                }
                push(started);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> done = stack.remove(i);
                    Intent request = intents.remove(i);
                    if (!activity.isDestroyed()) {
                        done.pause().stop().destroy();
                    }
                    if (wasTop && !stack.isEmpty()) {
                        shadowOf(top().get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                        top().restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /** Runs the main thread until the network answers and timers due soon have been delivered. */
    private void waitIdle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !looper.isIdle() || OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0;
            settle();
            Duration next = looper.getNextScheduledTaskTime();
            if (!next.isZero() && next.toMillis() - android.os.SystemClock.uptimeMillis() < 3000) {
                looper.idleFor(Duration.ofMillis(Math.max(1, next.toMillis() - android.os.SystemClock.uptimeMillis())));
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            Thread.sleep(20);
        }
        settle();
    }

    /** The view the user sees on top: a showing dialog or popup, else the current screen. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return top().get().getWindow().getDecorView();
    }

    private void show() {
        View root = screen();
        System.out.println("screen: " + top().get().getClass().getSimpleName()
                + (root == top().get().getWindow().getDecorView() ? "" : " (dialog)"));
        print(root, 1);
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                line.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (!view.isEnabled()) {
                line.append(" [disabled]");
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                line.append(" [checked]");
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(view.getId());
    }

    /** A visible view by id name or, failing that, by its text. */
    private View find(String key, boolean byIdOnly) {
        View found = search(screen(), key, byIdOnly);
        if (found == null) {
            throw new IllegalArgumentException("nothing visible called " + key);
        }
        return found;
    }

    private View search(View view, String key, boolean byIdOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view))
                || !byIdOnly && view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), key, byIdOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the view: the row of a list, else the nearest view that takes clicks. */
    private void click(String key) {
        View view = find(key, false);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            top().get().onBackPressed();
        }
    }

    private void shot(String file) throws Exception {
        View root = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }
}
