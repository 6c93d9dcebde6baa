package com.cn.zendalio.cyberwayframework2_0.classes.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open framework screens, in the order they were created; AppBaseActivity adds and removes
 * itself.
 */
public class ActivityTask {
    /**
     * One shared list for the whole process. Access is not synchronized, so every call must come
     * from the same thread.
     */
    private static final ActivityTask INSTANCE = new ActivityTask();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTask getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        // Matching is by exact class, so a subclass of a listed class stays open.
        List<Class<?>> targets = Arrays.asList(classes);
        // Iterating a copy lets finish lead to removeActivity without a
        // ConcurrentModificationException in this loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (targets.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public void finishOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen.
     */
    public void exitApk() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
