// Stand-in for com.huawei.hms.hmsscankit.OnResultCallback (Huawei Scan Kit; plain stand-in): told
// of codes the camera view decodes.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
