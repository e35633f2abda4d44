// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.bean.OptAdError.
package com.jalvator.ads.optAdApi.bean;

public class OptAdError {
    private final int errorCode;
    private final String errorMsg;

    public OptAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
