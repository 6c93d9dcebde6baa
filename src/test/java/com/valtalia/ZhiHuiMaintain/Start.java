/*
 * Launches the app from its launcher and replays a script file named by the system property
 * script, one action per line. Blank lines and lines starting with # are skipped; each other line
 * is echoed with "> " and dispatched by its first word to the matching TestSupport action. An
 * unknown word throws and ends the run. If stub.lock is set, a Bluetooth lock of that name is put
 * in reach before launch, and the backend is stopped in finally even when a step fails.
 */
package com.valtalia.ZhiHuiMaintain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valtalia.ZhiHuiMaintain.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the app from its launcher as a phone would, against the backend stand-in, playing the
 * user's actions read from the file named by -Dscript, one per line (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Built first, so the app's base URLs point at this backend before the launcher activity
        // starts.
        TestSupport phone = TestSupport.phone();
        // When set, this property names the Bluetooth door lock that scans will find.
        if (System.getProperty("stub.lock") != null) {
            TestSupport.lock(System.getProperty("stub.lock"));
        }
        try {
            phone.launch();
            // Lines are read as UTF-8 and trimmed before the blank and comment checks.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    act(phone, line);
                }
            }
        } finally {
            phone.stop();
        }
    }

    private static void act(TestSupport phone, String line) throws Exception {
        // Split into at most three words so typed text keeps its spaces: "type edt_report 已 联系"
        // gives the field edt_report and the text "已 联系".
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "show":
                System.out.print(phone.show());
                break;
            case "type":
                // "type id" with no text sets the field to empty.
                phone.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "enter":
                phone.enter(words[1]);
                break;
            case "click":
                // Takes everything after "click ", so a key with spaces or an "#n" suffix reaches
                // click() whole.
                phone.click(line.substring(6));
                break;
            case "pull":
                // Only "up" pulls up for more rows; any other second word pulls down to refresh.
                phone.pull(words[2], "up".equals(words[1]));
                break;
            case "scroll":
                phone.scroll(words[1], words[2]);
                break;
            case "back":
                phone.back();
                break;
            case "wait":
                phone.waitIdle();
                break;
            case "toast":
                System.out.println("toast: " + phone.toast());
                break;
            case "requests":
                for (Backend.Request request : phone.requests()) {
                    System.out.println("  " + request);
                }
                break;
            case "shot":
                View root = phone.screen();
                // Sizes are at least 1 because Bitmap.createBitmap rejects a width or height of
                // zero, as on a view not yet laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("shot: " + words[1]);
                break;
            case "launch":
                phone.launch();
                break;
            case "offline":
                phone.offline();
                break;
            case "online":
                phone.online();
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + line);
        }
    }
}
