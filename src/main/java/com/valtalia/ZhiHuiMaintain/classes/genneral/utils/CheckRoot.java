package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command for the root check in SecurityUtil.
 */
public class CheckRoot {

    /**
     * Runs the command and returns its first output line, or null when it gives no output or
     * cannot run.
     */
    public static String executeCommand(String[] shellCmd) {
        Process process = null;
        BufferedReader in = null;
        try {
            // The array form runs the program directly, with each element as one argument; no
            // shell parses it.
            process = Runtime.getRuntime().exec(shellCmd);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (process != null) {
                // Destroying the process ends it even if it is still writing output after the
                // first line.
                process.destroy();
            }
        }
    }
}
