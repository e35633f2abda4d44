/*
 * Finds running services by class name through ActivityManager and binds services off the calling
 * thread with the Bolts task library. isServiceRunning is a null check over getRunningServiceInfo.
 * bindServiceSafely hands its bind to callOnExecutorError. If the background executor refuses the
 * task, that method runs the bind on the calling thread instead. Every failure is printed and
 * turned into null, false or no action.
 */
package daemon.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.ExecutorException;

import bolts.Task;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ServiceUtils {

    /**
     * Returns the first entry whose component class name equals name exactly. It returns null for
     * a null context, an empty name, a missing ActivityManager, an empty list, no match or any
     * error. From Android 8 the system lists only the caller's own services here.
     */
    public static ActivityManager.RunningServiceInfo getRunningServiceInfo(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            // The cast assumes the returned list is an ArrayList; any other list type throws and
            // is caught, giving null.
            ArrayList<ActivityManager.RunningServiceInfo> infoList = (ArrayList) manager.getRunningServices(Integer.MAX_VALUE);
            if (infoList == null || infoList.isEmpty()) {
                return null;
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : infoList) {
                if (runningServiceInfo != null && runningServiceInfo.service != null && name.equals(runningServiceInfo.service.getClassName())) {
                    return runningServiceInfo;
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager.RunningServiceInfo service = getRunningServiceInfo(context, serviceClassName);
        return service != null;
    }
    // Runs the callable directly when the task executor rejected it
    public static void callOnExecutorError(Callable<Void> run) {
        try {
            Task<Void> task = Task.callInBackground(run);
            // getError is read right after scheduling. Bolts marks a task whose submission was
            // refused with an ExecutorException, and only that case reruns the callable on this
            // thread; errors from a task that did start are not awaited.
            if (task.getError() instanceof ExecutorException) {
                run.call();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * BIND_AUTO_CREATE creates the service when needed. Binding errors are printed inside the
     * callable, so neither path throws to the caller.
     */
    public static void bindServiceSafely(@NonNull Context context, Intent service, @NonNull ServiceConnection conn) {
        callOnExecutorError(() -> {
            try {
                context.bindService(service, conn, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
