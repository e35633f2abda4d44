/*
 * Keeps one process-wide environment. init stores the SDK config and passes the application and
 * debug flag to reinit. reinit keeps the application context and registers lifecycle callbacks
 * once per Application object; these callbacks track the front activity in a weak reference.
 * getCurrentActivity returns null when no activity is tracked or the tracked one was collected.
 * The URL getters turn a missing config or value into an empty string.
 */
package sdk.env;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;

import java.lang.ref.WeakReference;

/**
 * The ad SDK's environment: application, app context, the activity in front (for full-screen
 * ads), the SDK config and the report URL.
 */
public class AdEnvironment {
    private static final AdEnvironment INSTANCE = new AdEnvironment();

    private Application application;
    private Context appContext;
    private OptAdSdkConfig config;
    private boolean debug;
    private Application registeredOn;
    /**
     * Weak, so the stored activity can still be garbage-collected. It starts empty, so
     * getCurrentActivity returns null until an activity is created or resumed.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AdEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Application application, OptAdSdkConfig config) {
        this.config = config;
        // A null config gives debug false.
        reinit(application, config != null && config.isDebug());
    }

    public void reinit(Application application, boolean debug) {
        this.debug = debug;
        // With a null application only the debug flag changes; the earlier application, context
        // and callbacks stay as they were.
        if (application == null) {
            return;
        }
        this.application = application;
        this.appContext = application.getApplicationContext();
        // Keeps a second set of callbacks from being registered when reinit is called again with
        // the same Application.
        if (registeredOn != application) {
            registeredOn = application;
            // Drops any activity tracked under a previous Application.
            currentActivity = new WeakReference<>(null);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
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
                    // When activity B finishes back to A, A's onActivityResumed normally arrives
                    // before B's onActivityDestroyed, so this identity check keeps A instead of
                    // clearing it.
                    if (currentActivity.get() == activity) {
                        currentActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Same as getAppContext (the TopOn adapters' name). */
    public Context getContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public OptAdSdkConfig getConfig() {
        return config;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Where SDK events are uploaded; empty when none is configured. */
    public String getReportUrl() {
        return config != null && config.getReportUrl() != null ? config.getReportUrl() : "";
    }

    public String getConfigUrl() {
        return config != null && config.getConfigUrl() != null ? config.getConfigUrl() : "";
    }
}
