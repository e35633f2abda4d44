// Stand-in for com.huawei.hms.ml.scan.HmsScan (Huawei Scan Kit; plain stand-in): a scanned QR
// code; its form is read from the text (tel:, smsto:/sms:, WIFI:, http(s)://, else plain text).
package com.huawei.hms.ml.scan;

import java.util.Locale;

public class HmsScan extends HmsScanBase {
    public HmsScan(String originalValue, int scanType, int scanTypeForm) {
        super(originalValue, scanType, scanTypeForm);
    }

    /** A QR code holding this text. */
    public static HmsScan fromQrText(String text) {
        return new HmsScan(text, QRCODE_SCAN_TYPE, formOf(text));
    }

    /**
     * Recognises only these prefixes; the real kit also reports forms such as email, contact and
     * location.
     */
    static int formOf(String text) {
        String lower = text == null ? "" : text.trim().toLowerCase(Locale.US);
        if (lower.startsWith("tel:")) {
            return TEL_PHONE_NUMBER_FORM;
        }
        if (lower.startsWith("smsto:") || lower.startsWith("sms:")) {
            return SMS_FORM;
        }
        if (lower.startsWith("wifi:")) {
            return WIFI_CONNECT_INFO_FORM;
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return URL_FORM;
        }
        return PURE_TEXT_FORM;
    }
}
