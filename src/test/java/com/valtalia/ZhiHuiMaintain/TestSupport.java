package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SplashActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.WlanDoorActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.config.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Shared set-up of the tests and of Start: the backend stand-in with the app pointed at it, and a
 * phone that runs the app as a user would, following the screens it starts and finishes and
 * playing the user's finger (type, click, back) on the view shown on top.
 */
public final class TestSupport {
    public final Backend backend;
    /**
     * This list runs parallel to intents: intents[i] started stack[i]. push and settle always add
     * and remove both at the same index.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /**
     * The wall-clock time of the last tap in milliseconds, or 0 before any tap.
     */
    private long lastTap;
    /**
     * The network that was active when offline() ran, put back by online().
     */
    private NetworkInfo network;
    public static final String PHOTO = "IMG_20261201_093000.jpg";
    public static final String PHOTO2 = "IMG_20261201_093512.jpg";

    private TestSupport(Backend backend) {
        // The app's URLs must point at this backend before any screen starts.
        this.backend = pointAt(backend);
        // a new app process: the splash screen's static privacy dialog starts unset
        SplashActivity.advertDialog = null;
        // the phone's speaker: any sound or video plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the user allowed the app what it asks for
        try {
            // Every permission the manifest requests is granted.
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // two photos in the gallery
        pictures().mkdirs();
        photo(PHOTO, 0x2F80ED, 0xF2994A);
        photo(PHOTO2, 0x27AE60, 0xEB5757);
    }

    private static void photo(String name, int left, int right) {
        // A 64x48 picture, split at x = 32: the left half in one colour, the right half in the
        // other.
        BufferedImage photo = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                photo.setRGB(x, y, x < 32 ? left : right);
            }
        }
        try {
            ImageIO.write(photo, "jpg", new File(pictures(), name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone with the backend stand-in on the project's data; no screen open yet. */
    public static TestSupport phone() throws IOException {
        return new TestSupport(Backend.start());
    }

    /** The backend stand-in answering only the given routes (a JSON object of a route file). */
    public static Backend backend(String routes) throws IOException {
        // This is a fresh temporary directory per call, holding only these routes and an empty
        // user list.
        File dir = Files.createTempDirectory("routes").toFile();
        Files.write(new File(dir, "routes.json").toPath(), routes.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "users.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        return pointAt(new Backend(dir));
    }

    private static Backend pointAt(Backend backend) {
        // These are static fields, so the backend pointed at last serves every screen opened after
        // it.
        AppConfig.baseURL = backend.apiUrl();
        AppConfig.baseH5URL = backend.h5Url();
        AppConfig.baseH5 = backend.root();
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        // This uses a 10-second real-time deadline. Between checks the looper runs what is due,
        // then sleeps 10 ms so other threads can post.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the app's icon: a new task from the launcher activity. */
    public TestSupport launch() {
        // The launcher intent names its class explicitly, because push loads the screen from the
        // component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push(intent);
        settle();
        return this;
    }

    /** Launches the app, with the privacy policy accepted before, and logs in as this user. */
    public TestSupport login(String username) {
        // This must be written before launch, so the splash screen reads it and skips the privacy
        // dialog.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, Constants.spFirstRun, "false");
        launch();
        waitIdle();
        type("act_login_account", username);
        type("act_login_pwd", "123456");
        click("act_agreement");
        click("act_btn_login");
        waitIdle();
        // The 忽略 button is tapped only if it shows after login.
        if (has("忽略")) {
            click("忽略");
        }
        return this;
    }

    /** Opens a screen the way another screen of the app starts it. */
    public TestSupport open(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        push(intent);
        settle();
        return this;
    }

    private void push(Intent intent) {
        // The covered screen is paused and stopped before the new one is set up, the order Android
        // uses.
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        try {
            // The component must name an Activity subclass. setup() creates, starts and resumes
            // it. The intent is added only after the screen is built, so both lists stay the same
            // length.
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

    /** The screen on top. */
    public Activity current() {
        return top().get();
    }

    /** Runs what is due on the main thread, then follows the started and finished screens. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This repeats until a pass changes nothing, since a screen being set up or finished can
        // start or finish others.
        for (boolean changed = true; changed; ) {
            looper.idle();
            changed = false;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component is implicit. Only camera captures are answered, and
                // anything else is just logged.
                if (started.getComponent() == null) {
                    if (!camera(started)) {
                        System.out.println("  (outside the app: " + started + ")");
                    }
                    continue;
                }
                push(started);
                changed = true;
            }
            // The stack is walked from the top down, so removing index i does not shift the
            // entries still to visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> done = stack.remove(i);
                    Intent request = intents.remove(i);
                    // A screen that is already destroyed is not driven through its lifecycle
                    // again.
                    if (!activity.isDestroyed()) {
                        done.pause().stop().destroy();
                    }
                    // Only when the finished screen was on top does the one below get its result
                    // and come back. A finished screen in the middle is simply dropped.
                    if (wasTop && !stack.isEmpty()) {
                        try {
                            shadowOf(top().get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                        } catch (NullPointerException notForResult) {
                            // the finished screen was not started for a result
                        }
                        // The screen below comes back with restart, then resume, the order a
                        // covered screen returns in.
                        top().restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /**
     * The phone's camera app: a picture (the gallery's photo) or a video (the file named by the
     * system property stub.video, or an empty clip) is written where the app asked, and the app
     * gets RESULT_OK.
     */
    private boolean camera(Intent intent) {
        boolean photo = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
        // This reads as (neither image nor video capture) or no screen open. In both cases the
        // caller logs the intent.
        if (!photo && !MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction()) || stack.isEmpty()) {
            return false;
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            String video = System.getProperty("stub.video");
            byte[] bytes = photo ? Files.readAllBytes(new File(pictures(), PHOTO).toPath())
                    : video == null ? new byte[0] : Files.readAllBytes(new File(video).toPath());
            // Without EXTRA_OUTPUT nothing is written, and the result's data is a null Uri.
            if (output != null) {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The result goes straight to the screen on top, which is the one that started the
        // capture.
        shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(output));
        return true;
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Runs the main thread until the network answers and timers due soon have been delivered. */
    public void waitIdle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // There is no failure on this 15-second deadline: the wait just ends, settles and returns.
        long deadline = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            // Busy is judged before settle, so work done in this pass keeps the wait going.
            boolean busy = !looper.isIdle() || callsRunning() || spinning();
            settle();
            Duration next = looper.getNextScheduledTaskTime();
            // This gives the milliseconds until the next main-thread task, with ZERO meaning none.
            // A task due within 3 s is reached by moving the clock, by at least 1 ms. A task at
            // +800 ms moves it 800 ms, while a 5 s timer stays pending.
            long due = next.toMillis() - SystemClock.uptimeMillis();
            if (!next.isZero() && due < 3000) {
                looper.idleFor(Duration.ofMillis(Math.max(1, due)));
                busy = true;
            }
            // the splash screen moves on after a second, on a timer thread of its own
            long quiet = !stack.isEmpty() && current() instanceof SplashActivity ? 1500 : 500;
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quiet) {
                break;
            }
            sleep(20);
        }
        settle();
    }

    /**
     * Whether an HTTP call is under way: one queued on the framework's client, or any client's
     * call in progress (OkHttp names a calling thread after its URL).
     */
    private static boolean callsRunning() {
        // Queued calls are counted only on the framework's client. Calls on other clients are seen
        // through their thread names.
        if (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's "please wait" dialog shows (work it does off the network may be under way). */
    private boolean spinning() {
        try {
            // This reads the private static field by name. If the field is renamed, every wait
            // fails with IllegalStateException.
            Field field = AlertDialogUtil.class.getDeclaredField("progressDlg");
            field.setAccessible(true);
            Dialog dialog = (Dialog) field.get(null);
            // A please-wait dialog of a covered screen does not count.
            return dialog != null && dialog.isShowing() && onTop(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view the user sees on top: a showing dialog or popup, else the current screen. */
    public View screen() {
        // The order is a dialog, then the latest popup, then the screen. An older popup that is
        // still showing is not checked.
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return current().getWindow().getDecorView();
    }

    /** The latest dialog if it shows, else the newest one still showing under it, or null. */
    private Dialog dialog() {
        // a please-wait dialog hides the screen until its answer comes: the user waits for it
        if (spinning()) {
            waitIdle();
        }
        // The latest dialog wins. If it is gone or belongs to a covered screen, the others are
        // searched from newest to oldest.
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && onTop(latest)) {
            return latest;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Whether a dialog belongs to the screen on top (a dialog of a covered screen is hidden). */
    private boolean onTop(Dialog dialog) {
        Context context = dialog.getContext();
        // Wrappers such as a themed context are unwrapped until an Activity is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A dialog whose context is not an Activity, or shown with no screen open, counts as on
        // top.
        return !(context instanceof Activity) || stack.isEmpty() || context == current();
    }

    /** What the user sees: the screen's name, then each visible view with an id or text. */
    public String show() {
        View root = screen();
        // "(dialog)" marks any root other than the screen's own, popups included.
        StringBuilder out = new StringBuilder("screen: " + current().getClass().getSimpleName()
                + (root == current().getWindow().getDecorView() ? "" : " (dialog)") + "\n");
        print(root, 1, out);
        return out.toString();
    }

    private void print(View view, int depth, StringBuilder out) {
        // An INVISIBLE or GONE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // An empty field shows its hint in parentheses, so it is not mistaken for text.
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        // A view with neither id nor text is not printed, but its children are printed at the same
        // depth.
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                out.append(" [checked]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    private static String idName(View view) {
        // Only ids of the app's own package (top byte 0x7f) get a name. Framework and generated
        // ids print as "-".
        if (view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(view.getId());
    }

    /** Whether a view with this id name or text is visible on top. */
    public boolean has(String key) {
        return search(screen(), key, false) != null;
    }

    /** A visible view by id name or, failing that, by its text. */
    public View find(String key) {
        View found = search(screen(), key, false);
        if (found == null) {
            throw new IllegalArgumentException("nothing visible called " + key + "\n" + show());
        }
        return found;
    }

    /** The text of a visible view, by id name. */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static View search(View view, String key, boolean byIdOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, parent before children, and the first match wins. An id match
        // counts even when byIdOnly is true.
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

    /** Types into a field, by id name. */
    public TestSupport type(String id, String text) {
        // Only an id match is used here, so a label showing the same text cannot be picked.
        View view = search(screen(), id, true);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field called " + id + "\n" + show());
        }
        focus(view);
        ((EditText) view).setText(text);
        settle();
        return this;
    }

    /** A finger in a field: it takes the focus. */
    private void focus(View field) {
        field.requestFocus();
        shadowOf(current()).setCurrentFocus(field);
    }

    /** The keyboard's enter / action key in a field: its editor action, then the Enter key. */
    public TestSupport enter(String id) {
        View view = search(screen(), id, true);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field called " + id + "\n" + show());
        }
        EditText field = (EditText) view;
        focus(field);
        // An unspecified IME action is sent as Done. The Enter key then follows, for listeners
        // watching keys rather than actions.
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        return this;
    }

    /**
     * A finger on the view: the row of a list, else the nearest view that takes clicks. Of views
     * with the same text, the first one that takes a tap; "KEY #n" names the n-th visible one.
     */
    public TestSupport click(String key) {
        List<View> all = new ArrayList<>();
        // The text is split at the last " #" followed only by digits: "Save #2" gives ["Save",
        // "2"], and "A #1 #2" gives ["A #1", "2"].
        String[] nth = key.matches(".+ #\\d+") ? key.split(" #(?=\\d+$)") : null;
        collect(screen(), nth == null ? key : nth[0], all);
        // When nothing matches, find() reports it together with the screen listing.
        View view = all.isEmpty() ? find(key) : all.get(0);
        if (nth != null) {
            int n = Integer.parseInt(nth[1]);
            // n counts from 1 over all visible matches, whether they take taps or not.
            if (n < 1 || n > all.size()) {
                throw new IllegalArgumentException(all.size() + " visible called " + nth[0] + "\n" + show());
            }
            view = all.get(n - 1);
        } else {
            // Without #n, the first match that takes a tap is used; if none does, the first match
            // is.
            for (View candidate : all) {
                if (tappable(candidate)) {
                    view = candidate;
                    break;
                }
            }
        }
        tap(view);
        settle();
        return this;
    }

    private static void collect(View view, String key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), key, found);
            }
        }
    }

    private static boolean tappable(View view) {
        // A view counts if it or any ancestor takes clicks, or is a direct child of a list.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners() || v.getParent() instanceof AdapterView
                    || v.getParent() instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private void tap(View view) {
        // a person takes a little over a second between taps (the app ignores taps closer than a
        // second, by the real clock and by the system clock), counted up to the tap itself
        sleep(Math.max(0, lastTap + 1050 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap time is recorded after the wait, so the next gap is measured from this tap.
        lastTap = System.currentTimeMillis();
        // The nearest ancestor that can act decides: a list row gets an item click, a clickable
        // view gets performClick, and a RecyclerView row gets a touch.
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
            if (v.getParent() instanceof RecyclerView) {
                // a row that takes no clicks itself: the finger goes down and up on it
                RecyclerView list = (RecyclerView) v.getParent();
                float x = v.getX() + v.getWidth() / 2f;
                float y = v.getY() + v.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Nothing in the chain takes the tap, so the click goes to the view itself.
        view.performClick();
    }

    /**
     * A finger pulls the view (a refresh container) down from its top, to refresh, or up from its
     * bottom, for more rows; first it brings the list inside to its top or end.
     */
    public TestSupport pull(String id, boolean up) {
        View view = find(id);
        // The container's first child is taken as the list it wraps. A container without children
        // is pulled as it is.
        View content = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : view;
        if (content instanceof AbsListView) {
            ((AbsListView) content).setSelection(up ? ((AbsListView) content).getCount() - 1 : 0);
        } else if (content instanceof ScrollView) {
            // 1 << 20 = 1,048,576 px, beyond any content, so the ScrollView stops at its bottom.
            content.scrollTo(0, up ? 1 << 20 : 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        float x = view.getWidth() / 2f;
        // The finger starts 10 px inside the edge and moves 100 px, then 300 px in total. A pull
        // down goes from y = 10 to y = 310.
        float from = up ? view.getHeight() - 10f : 10f;
        float step = up ? -100 : 100;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, from + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, from + 3 * step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, from + 3 * step, 0));
        settle();
        return this;
    }

    /** A finger scrolls the list with this id until a row showing the text is in view. */
    public TestSupport scroll(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) find(listId);
        // At most getCount() rows are selected, one at a time. If the text never shows, the loop
        // ends without failing.
        for (int i = 0; i < list.getCount() && !has(text); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return this;
    }

    /** The back key: closes a dialog or popup, else goes back from the screen. */
    public TestSupport back() {
        // dialog() may wait out a please-wait dialog first. A dialog takes the back key before a
        // popup does.
        Dialog dialog = dialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            current().onBackPressed();
        }
        settle();
        return this;
    }

    /** The text of the last toast. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The requests the backend received since the last call. */
    public List<Backend.Request> requests() {
        // The requests are taken from the backend, so the next call returns only newer ones.
        // request() reads without taking.
        return backend.takeRequests();
    }

    /** The last request received to a path ending with this text. */
    public Backend.Request request(String pathEnd) {
        Backend.Request found = null;
        // Every request is scanned, so a later match replaces an earlier one.
        for (Backend.Request request : backend.requests()) {
            if (request.path.endsWith(pathEnd)) {
                found = request;
            }
        }
        if (found == null) {
            fail("no request to " + pathEnd);
        }
        return found;
    }

    /** The phone's network goes down: no active connected network, and the backend stops answering. */
    public void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a non-null network is saved, so going offline twice keeps the first one.
        if (manager.getActiveNetworkInfo() != null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(null);
        backend.offline();
    }

    /** The network is back (the one that went down), and the backend answers again. */
    public void online() throws IOException {
        // The backend answers again before the app can see a network.
        backend.online();
        if (network != null) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(network);
        }
    }

    public void stop() {
        backend.stop();
        // The frame is cleared so a later run's camera does not see this run's QR code.
        System.clearProperty("stub.qrcode.frame");
    }

    /**
     * A Bluetooth door lock of this name in reach of the phone (Bluetooth LE on): a scan finds it,
     * it connects and offers the doors' service (a write and a notifying read characteristic), and
     * it answers the handshake A9 02 FC CF and the open command A7 07 01..06 05 by a notification
     * of its read characteristic: the command's first byte, then 0D (done).
     */
    public static void lock(String name) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The lock uses a fixed address, and its scan result reports -60 dBm signal strength.
        BluetoothDevice lock = adapter.getRemoteDevice("C8:47:8C:01:01:01");
        shadowOf(lock).setName(name);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(WlanDoorActivity.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(WlanDoorActivity.READ_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // The write characteristic is added before the read one.
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(WlanDoorActivity.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(read);
        byte[][] commands = {{(byte) 0xA9, 0x02, (byte) 0xFC, (byte) 0xCF}, {(byte) 0xA7, 0x07, 1, 2, 3, 4, 5, 6, 5}};
        // Answers are posted to the main looper, so they arrive only when settle or waitIdle runs
        // it.
        Handler air = new Handler(Looper.getMainLooper());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(lock, null, -60, 0));
        // The app's own callback is wrapped: every event is passed on to it, and writes are
        // checked for the commands.
        shadowOf(lock).setGattConnectionInterceptor(gatt -> {
            BluetoothGattCallback phone = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    phone.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    phone.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                    phone.onCharacteristicWrite(g, written, status);
                    for (byte[] command : commands) {
                        if (Arrays.equals(command, written.getValue())) {
                            // The answer is posted after the write callback returns, as a
                            // notification from the lock would be.
                            air.post(() -> {
                                read.setValue(new byte[]{command[0], 0x0D});
                                phone.onCharacteristicChanged(g, read);
                            });
                        }
                    }
                }
            });
            // The connection is reported later, after the service is in place for discovery.
            air.post(() -> shadowOf(gatt).notifyConnection(lock.getAddress()));
        });
    }

    /** The scan camera stand-in sees a QR code holding this text. */
    public static void cameraSees(String text) throws Exception {
        // This is a 240x240 QR code. The UTF-8 hint lets text outside ASCII be encoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules are black and all other pixels white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The file is removed when the JVM exits, and the property holds its path.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("stub.qrcode.frame", file.getPath());
    }
}
