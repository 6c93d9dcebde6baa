package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the tests: the backend stand-in, on its own data or on routes a test gives,
 * with the app pointed at it; and running the main thread until the app has answered.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The backend stand-in on the project's data, with AppConfig pointed at it. */
    public static Backend backend() throws IOException {
        return pointAt(Backend.start());
    }

    /** The backend stand-in answering only the given routes (a JSON object of route files). */
    public static Backend backend(String routes) throws IOException {
        File dir = Files.createTempDirectory("routes").toFile();
        Files.write(new File(dir, "routes.json").toPath(), routes.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "users.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        return pointAt(new Backend(dir));
    }

    private static Backend pointAt(Backend backend) {
        AppConfig.baseURL = backend.apiUrl();
        AppConfig.baseH5URL = backend.h5Url();
        AppConfig.baseH5 = backend.root();
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
