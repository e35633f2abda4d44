/*
 * Serves the Application and a main-looper Handler through static state, with many accessor names
 * leading to the same two values. getApplication returns the stored Application. If none was set,
 * it asks ActivityThread for one by reflection and caches the result. The handler is created on
 * first use, and the posting helpers all go through that one handler.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

/**
 * Holds the Application for code that has no Context of its own, and the main-thread handler.
 * {@link #init(Application)} is called from the Application's onCreate; before that the process's
 * current Application is looked up.
 */
public class AppContextHolder {

    public static final AppContextHolder instance = new AppContextHolder();

    /**
     * Volatile, so a value set on one thread is seen by the others without locking.
     */
    private static volatile Application sApplication;

    private static volatile Handler sHandler;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public static AppContextHolder getHolder() {
        return instance;
    }

    public Application getApplication() {
        Application app = sApplication;
        if (app == null) {
            try {
                // Any failure of the reflective lookup is swallowed and null is returned; an
                // Application that is found is cached for later calls.
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                sApplication = app;
            } catch (Exception ignored) {
            }
        }
        return app;
    }

    public Application application() {
        return getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Context context() {
        return getContext();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Context getApplicationContext() {
        return getContext();
    }

    /** The application context with the app's theme, for resources that need theme attributes. */
    public Context getThemeContext() {
        Application app = getApplication();
        // A new wrapper is built on each call, themed with the theme resource id from the app's
        // manifest info.
        return new ContextThemeWrapper(app, app.getApplicationInfo().theme);
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public static Handler getHandler() {
        Handler h = sHandler;
        // Double-checked creation: the volatile field and the second read under the class lock
        // ensure that only one handler is ever stored.
        if (h == null) {
            synchronized (AppContextHolder.class) {
                h = sHandler;
                if (h == null) {
                    h = sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return h;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static Handler mainHandler() {
        return getHandler();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; elsewhere it runs later, after
        // tasks already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
