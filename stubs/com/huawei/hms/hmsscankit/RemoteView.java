// Stand-in for com.huawei.hms.hmsscankit.RemoteView (Huawei Scan Kit; plain stand-in): the camera
// preview view. While resumed it delivers each code handed over with ScanCodes.handOver to its
// result callback on the main thread; it has a torch switch.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Rect boundingBox;
    private OnResultCallback callback;
    private boolean light;
    private boolean resumed;

    private RemoteView(Context context, Rect boundingBox) {
        super(context);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;

        public Builder setContext(Activity activity) {
            this.context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        /**
         * Ignores the formats; the real builder limits decoding to them.
         */
        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox);
        }
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public boolean getLightStatus() {
        return light;
    }

    /**
     * Only flips a flag; the real view turns the camera torch on or off.
     */
    public void switchLight() {
        light = !light;
    }

    /**
     * Empty, as onStart and onStop are; the real lifecycle methods open and release the camera.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        ScanCodes.setResumed(this);
        deliverPending();
    }

    public void onPause() {
        resumed = false;
        ScanCodes.clearResumed(this);
    }

    public void onStop() {
    }

    public void onDestroy() {
        resumed = false;
        ScanCodes.clearResumed(this);
        light = false;
    }

    void deliverPending() {
        main.post(() -> {
            if (!resumed || callback == null) {
                return;
            }
            String code = ScanCodes.take();
            if (code != null) {
                callback.onResult(new HmsScan[]{HmsScan.fromQrText(code)});
            }
        });
    }
}
