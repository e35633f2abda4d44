/*
 * Keeps app services started or bound from static state that init sets up, and every start path
 * returns early until init has run. init stores the application context, the work-service class
 * and an optional interval. startServiceMayBind checks through ServiceUtils whether the class is
 * running. It then either binds the watchdog service or hands any other class to
 * startForegroundServiceSafely. When the watchdog connects, it gets one message that carries
 * clientMessenger as replyTo, so its replies reach MessageHandler; when the connection is lost, it
 * is bound again with the same connection.
 */
package daemon.manager;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.tools.android.android.daemon.service.AbsWorkService;
import com.fast.tools.android.android.daemon.service.WatchDogService;

import daemon.util.DaemonLog;
import daemon.util.ServiceUtils;
import device.info.DebugFlag;

public final class DaemonManager {

    /**
     * Default interval is 180000 ms, which init may overwrite; readers go through getIntervalMs,
     * which applies a floor.
     */
    public static int intervalMs = 180 * 1000;
    /**
     * Set by the first init and never cleared here; every start and bind path in this class checks
     * it first.
     */
    public static boolean initialized;
    public static Context context;

    public static Messenger serviceMessenger;
    /**
     * The no-argument Handler constructor takes the Looper of the thread that first loads this
     * class. The Messenger is sent as replyTo, so watchdog replies arrive on that thread.
     */
    public static final Messenger clientMessenger = new Messenger(new DaemonManager.MessageHandler());

    public static Class<? extends AbsWorkService> watchServiceClass;

    /**
     * Non-null only after the watchdog has connected; startWatchDogService binds only while this
     * is null, and onServiceDisconnected clears it.
     */
    public static ServiceConnection watchDogConnection = null;
    /**
     * Prefers the application context so the stored reference does not pin an Activity; returns
     * the argument unchanged when it is null or has no application context.
     */
    public static Context getAppContext(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }
        }
        return context;
    }
    public static Messenger getServiceMessenger() {
        return serviceMessenger;
    }

    public static Messenger getClientMessenger() {
        return clientMessenger;
    }

    public static int getIntervalMs() {
        // Floor of one minute: an intervalMs of 30000 yields 60000, while 180000 passes unchanged.
        return Math.max(intervalMs, 60 * 1000);
    }

    public static Messenger setServiceMessenger(Messenger serviceMessenger) {
        DaemonManager.serviceMessenger = serviceMessenger;
        return serviceMessenger;
    }

    /**
     * Does nothing before init and swallows any start failure, such as the IllegalStateException
     * Android 8+ throws for a start from the background.
     */
    public static void startServiceQuietly(Intent intent) {
        if (!initialized) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * context is replaced on every call, but the service class and interval are kept from the
     * first call only; a null interval leaves intervalMs as it is.
     */
    public static void init(@NonNull Context app, @NonNull Class<? extends AbsWorkService> mainServiceClass, @Nullable Integer interval) {
        context = getAppContext(app);
        if (!initialized) {
            initialized = true;
            watchServiceClass = mainServiceClass;
            if (interval != null) {
                intervalMs = interval;
            }
        }
    }

    public static void startService(@NonNull Class<? extends Service> mainServiceClass, String caller) {
        startServiceMayBind(mainServiceClass, caller, false);
    }

    public static void startServiceMayBind(@NonNull Class<? extends Service> mainServiceClass, String caller, boolean mayBind) {
        Intent intent;
        // A missing init or a null class ends the call with nothing started.
        if (!initialized || mainServiceClass == null) {
            return;
        }
        // The lookup matches the running service's class name exactly against the class's full
        // name.
        boolean isRuning = ServiceUtils.isServiceRunning(context, mainServiceClass.getName());
        if (DebugFlag.debug) {
            DaemonLog.logError("DaemonManager","startServiceMayBind : " + mainServiceClass.getName() + " isRuning = " + isRuning);
        }
        // A running WatchDogService is bound again unless mayBind is set
        if ((!isRuning || (WatchDogService.class.equals(mainServiceClass) && !mayBind))) {
            try {
                intent = new Intent(context, mainServiceClass);
                // The watchdog is bound with a connection that rebinds itself; any other class
                // goes through startForegroundServiceSafely. Exceptions from either are printed,
                // not thrown.
                if (WatchDogService.class.equals(mainServiceClass)) {
                    startWatchDogService(intent, caller);
                } else {
                    if (DebugFlag.debug) {
                        DaemonLog.logError("DaemonManager","startServiceMayBind -> startForegroundServiceSafely: " + mainServiceClass.getName());
                    }
                    startForegroundServiceSafely(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Binds only while no watchdog connection is stored. The caller tag goes into the first
     * message, so the watchdog's log shows who started it.
     */
    public static void startWatchDogService(Intent intent, String caller) {
        if (watchDogConnection == null) {
            ServiceConnection watchDogConnection = new ServiceConnection() {
                @Override
                public void onBindingDied(ComponentName component) {
                    // A dead binding is treated as a disconnect: the stored connection is cleared
                    // and the service is bound again.
                    onServiceDisconnected(component);
                }

                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    DaemonLog.logError("DaemonManager","startWatchDogService: onServiceConnected");
                    // The service Messenger is stored before sending, so getServiceMessenger
                    // already returns it for the send below.
                    DaemonManager.setServiceMessenger(new Messenger(service));
                    Message msg = Message.obtain();
                    // Code 100 marks a log message; MessageHandler reads the same code and the
                    // "msg" key from replies.
                    msg.what = 100;
                    Bundle log = new Bundle();
                    log.putString("msg", "DM:Conn WDS@ " + caller);
                    msg.setData(log);
                    msg.replyTo = DaemonManager.getClientMessenger();
                    try {
                        DaemonManager.getServiceMessenger().send(msg);
                    } catch (Throwable e) {
                        if (DebugFlag.debug) {
                            DaemonLog.logError("DaemonManager", "send message to service err : " + e.getMessage());
                        }
                    }
                    DaemonManager.watchDogConnection = this;
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Clearing first lets a later startWatchDogService bind again. Rebinding is
                    // skipped when init has not run.
                    DaemonManager.watchDogConnection = null;
                    if (!initialized) {
                        return;
                    }

                    // Rebinds with this same connection object and the intent captured at the
                    // first bind.
                    ServiceUtils.bindServiceSafely(context, intent, this);
                }
            };
            ServiceUtils.bindServiceSafely(context, intent, watchDogConnection);
        }

    }

    /**
     * From Android 8 (API 26), the service is bound with BIND_AUTO_CREATE instead of started, so
     * the background-start limits of that release do not apply. Below that, it is started
     * directly. Failures are swallowed, and nothing happens before init.
     */
    public static void startForegroundServiceSafely(Intent intent) {
        if (!initialized) {
            return;
        }

        try {
            Context context = DaemonManager.context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (DebugFlag.debug) {
                    DaemonLog.logError("DaemonManager","startForegroundServiceSafely  ->  bindService : " + intent.getComponent());
                }
                // A new connection that only logs is created on each call.
                ServiceUtils.bindServiceSafely(context, intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        DaemonLog.logError("DaemonManager","startForegroundServiceSafely: onServiceConnected");
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                });
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Receives replies sent to clientMessenger; only code 100 is read, and it is only logged when
     * debug is on.
     */
    public static class MessageHandler extends Handler {
        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && DebugFlag.debug) {
                Bundle bundle = msg.getData();
                DaemonLog.logError("DaemonManager","receive message from Watch procress log : " + bundle.getString("msg"));
            }
        }
    }

}
