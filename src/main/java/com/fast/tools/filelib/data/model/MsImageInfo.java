/*
 * Holds the image extension set built by MsBaseInfo's setOf. imageTypes, getAllExtensions and
 * supportSuffixes all return that same object, and every instance is tagged FileCategory.IMG.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** An image file; its extensions (lowercase, no dot). */
public class MsImageInfo extends MsBaseInfo {
    public static final Set<String> supportExts = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    public static final Set<String> imageTypes = supportExts;

    public MsImageInfo() { super(FileCategory.IMG); }

    public static Set<String> getAllExtensions() { return supportExts; }

    public static Set<String> supportSuffixes() { return supportExts; }
}
