/*
 * Starts event reporting once device ids are known. init sets up EventTracker with an uploader
 * that packs stored event records into one encoded JSON request. Once tracker setup ends, whether
 * it succeeded or failed, initInternal enables reporting, syncs campaign data, sends register and
 * active events, and starts a recurring active-report timer. The ready flag records whether setup
 * succeeded, and onRegister uses it to either report at once or persist a flag that initInternal
 * acts on. reportScheduled limits the first active report and the timer to one start per process.
 */
package sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.jalvator.ads.admanager.log.AdLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import sdk.base.report.AdEventReporter;
import sdk.base.report.ReportEncoder;
import sdk.base.report.ReportSender;
import sdk.base.util.ReportSwitch;
import device.info.KvStore;
import sdk.env.AdEnvironment;
import sdk.task.TaskExecutor;
import sdk.track.EventTracker;
import sdk.track.upload.EventRecord;
import sdk.track.upload.EventUploader;

import java.io.IOException;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ReportManager {

    public static volatile ReportManager instance = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public final AtomicBoolean reportScheduled = new AtomicBoolean(false);

    /**
     * Set to true only in EventTracker's success callback and stays false after a failed setup.
     */
    public boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public void init(final Context context, final boolean debug, final boolean first) {
        final Context appContext = context.getApplicationContext();
        // Both outcomes continue to initInternal, so register and active reports are still
        // attempted when tracker setup fails.
        EventTracker.init(appContext, debug, 5, new EventTracker.InitCallback() {
            @Override
            public void onFailure() {
                initInternal(appContext, debug, first);
            }

            @Override
            public void onSuccess() {
                ready = true;
                initInternal(appContext, debug, first);
            }
        }, new EventUploader() {

            @Override
            public String upload(Collection<EventRecord> total, EventUploader.UploadCallback callback) {
                JsonArray eventArray = new JsonArray();
                String json;
                try {
                    for (EventRecord item : total) {
                        if (item != null && !TextUtils.isEmpty(item.data)) {
                            eventArray.add(JsonParser.parseString(item.data).getAsJsonObject());
                        }
                    }
                    json = new ReportEncoder().encode(eventArray);

                    AdLog.d("report", "开始上报: " + json);

                    ReportSender.send(json, AdEnvironment.getInstance().getReportUrl(), new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            AdLog.d("report", "上报失败: " + e.toString());
                            callback.onFailure(total, e);
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            // The do/while(false) lets every non-success path break to the shared
                            // failure call below: a missing body, a non-zero code, or an exception
                            // while reading or parsing. Only code 0 calls onSuccess and returns.
                            do {
                                ResponseBody body = response.body();
                                if (body == null) {
                                    break;
                                }
                                try {
                                    String body_string = body.string();
                                    JSONObject json = new JSONObject(body_string);
                                    int code = json.getInt("code");
                                    if (code == 0) {
                                        AdLog.d("report", "上报成功");
                                        callback.onSuccess(total);
                                    } else {
                                        AdLog.d("report", "上报失败，code：" + code + "json:" + body_string);
                                        break;
                                    }
                                    return;
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            } while (false);
                            AdLog.d("report", "上报失败，异常");
                            callback.onFailure(total, new Exception());
                        }
                    });
                } catch (Exception e) {
                    json = null;
                }
                return json;
            }

            @Override
            public boolean isUploadEnabled() {
                return ReportSwitch.isEnabled();
            }
        });
    }

    public void onRegister(Context context) {
        // Reports at once when tracker setup succeeded; otherwise it persists
        // key_need_report_register so that initInternal sends the register later.
        if (ready && context != null) {
            AdEventReporter.reportRegister(context.getApplicationContext());
        } else {
            KvStore.putBoolean(context, "key_need_report_register", true);
        }
    }

    public final void initInternal(Context context, boolean debug, boolean first) {
        AdEventReporter.setEnabled(true);

        AdSdkManager.getInstance().syncCampaign();

        // With first=false, meaning the ids came from AdIdUtil, register is always reported; with
        // first=true it is reported only if an earlier onRegister left the flag set.
        boolean needRegister = !first || KvStore.getBoolean(context, "key_need_report_register", false);
        if (needRegister) {
            AdEventReporter.reportRegister(context);
        }


        // compareAndSet lets only the first caller send the immediate active report and start the
        // timer, however many times initInternal runs.
        if (reportScheduled.compareAndSet(false, true)) {
            // 每次初始化上报一次
            AdEventReporter.reportActive(context);
            scheduleReport(context, debug);
        }
    }

    /**
     * Each run schedules the next one, forming a chain that never stops: the delay is 1 minute in
     * debug, otherwise 60 plus nextInt(60), so between 60 and 119 minutes.
     */
    public final void scheduleReport(final Context context, final boolean debug) {
        long delay;
        if (debug) {
            delay = 1;
        } else {
            // 60 - 120分钟上报一次
            delay = 60 + new Random().nextInt(60);
        }
        TaskExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                AdEventReporter.reportActive(context);

                scheduleReport(context, debug);
            }
        }, delay, TimeUnit.MINUTES);
    }
}
