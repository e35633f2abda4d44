// Stand-in for com.huawei.hms.ml.scan.HmsScanBase (Huawei Scan Kit; plain stand-in): a decoded
// code's value, barcode type and content form.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int AZTEC_SCAN_TYPE = 2;
    public static final int DATAMATRIX_SCAN_TYPE = 4;
    public static final int PDF417_SCAN_TYPE = 8;

    public static final int TEL_PHONE_NUMBER_FORM = 1003;
    public static final int PURE_TEXT_FORM = 1004;
    public static final int SMS_FORM = 1005;
    public static final int URL_FORM = 1006;
    public static final int WIFI_CONNECT_INFO_FORM = 1007;

    protected final String originalValue;
    protected final int scanType;
    protected final int scanTypeForm;

    protected HmsScanBase(String originalValue, int scanType, int scanTypeForm) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.scanTypeForm = scanTypeForm;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }
}
