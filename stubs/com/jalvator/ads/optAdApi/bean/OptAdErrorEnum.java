// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.bean.OptAdErrorEnum: the SDK's error codes.
package com.jalvator.ads.optAdApi.bean;

public enum OptAdErrorEnum {
    ERROR_INIT_PLATFORM_NOT_SUPPORTED(-2001, "platform not supported"),
    ERROR_INIT_PLATFORM_APPLICATION(-2002, "platform init needs the application"),
    ERROR_SDK_NOT_INIT(-1000, "sdk not initialised"),
    ERROR_NO_FILL(-3001, "no fill"),
    ERROR_AD_NOT_READY(-4001, "ad not ready");

    private final int code;
    private final String msg;

    OptAdErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OptAdError toError() {
        return new OptAdError(code, msg);
    }
}
