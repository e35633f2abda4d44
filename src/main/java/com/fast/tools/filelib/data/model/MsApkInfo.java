/*
 * Tags instances with the APK category and lists the three package extensions; getAllExtensions
 * returns that same unmodifiable set.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** An Android package. */
public class MsApkInfo extends MsBaseInfo {
    public static final Set<String> supportExts = setOf("apk", "xapk", "apks");

    public MsApkInfo() { super(FileCategory.APK); }

    public static Set<String> getAllExtensions() { return supportExts; }
}
