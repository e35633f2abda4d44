// Stand-in for com.huawei.hms.hmsscankit.ScanUtil (Huawei Scan Kit; plain stand-in): decoding a
// picture finds the code handed over with ScanCodes.handOver, else nothing.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    private ScanUtil() {
    }

    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        // Ignores the picture and options; the real method decodes the bitmap.
        String code = ScanCodes.take();
        return code == null ? new HmsScan[0] : new HmsScan[]{HmsScan.fromQrText(code)};
    }
}
