/*
 * Tracks open activities in creation order. Other code can use it to find the newest one, look one
 * up by class name, finish the ones above it, or close them all and end the process. Lifecycle
 * callbacks registered by init add each activity when it is created and drop it when it is
 * destroyed. The list methods share the instance's lock, and pops finish activities outside that
 * lock, working on a copy taken under it.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. {@link #init(Application)} keeps it up to date through
 * the activity lifecycle callbacks.
 */
public class ActivityStack {

    public static final ActivityStack instance = new ActivityStack();

    private final List<Activity> stack = new ArrayList<>();

    /**
     * The Application whose callbacks were registered. A repeat init with the same one returns
     * early, so callbacks are not registered twice.
     */
    private Application registeredOn;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /** Called once from the Application's onCreate. */
    public static void init(Application application) {
        // Locks the same monitor as the synchronized methods, so a reset cannot interleave with
        // add or remove.
        synchronized (instance) {
            if (instance.registeredOn == application) {
                return;
            }
            // A new Application (as in tests) starts with an empty stack.
            instance.registeredOn = application;
            instance.stack.clear();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                instance.remove(activity);
            }
        });
    }

    public synchronized void add(Activity activity) {
        // Null, and an activity already listed, are ignored, so the list never holds duplicates.
        if (activity != null && !stack.contains(activity)) {
            stack.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        stack.remove(activity);
    }

    /** A copy, oldest first, so callers may finish activities while iterating. */
    public synchronized List<Activity> getActivityStack() {
        return new ArrayList<>(stack);
    }

    /** The newest activity, or null. */
    public synchronized Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** The newest open activity of the named class, or null. */
    public synchronized Activity findActivity(String className) {
        // Searched from the newest end, so with two activities of the class the later one is
        // found.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity above the newest one of the named class. Nothing happens when no
     * activity of that class is open.
     */
    public void popTo(String className) {
        List<Activity> above = new ArrayList<>();
        synchronized (this) {
            int i = stack.size() - 1;
            // Example: with [A, B, C, D] and B, the walk stops at i = 1, and C and D are finished.
            while (i >= 0 && !stack.get(i).getClass().getName().equals(className)) {
                i--;
            }
            if (i < 0) {
                return;
            }
            // The rows above are copied while locked; finish runs after the lock is released.
            above.addAll(stack.subList(i + 1, stack.size()));
        }
        for (Activity activity : above) {
            activity.finish();
            // Removed at once so the list is current before onActivityDestroyed arrives; that
            // later remove finds nothing.
            remove(activity);
        }
    }

    public void popUntil(String className) {
        popTo(className);
    }

    /** Finishes every activity and ends the process. */
    public void exitApp(Context context) {
        // Works on a copy, since remove changes the list during the loop.
        for (Activity activity : getActivityStack()) {
            activity.finish();
            remove(activity);
        }
        Process.killProcess(Process.myPid());
    }
}
