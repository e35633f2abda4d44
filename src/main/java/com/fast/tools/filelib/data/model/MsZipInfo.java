/*
 * Keeps three private extension groups and joins them through MsBaseInfo's union into supportExts,
 * which getAllExtensions returns; each group getter returns its group itself.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** An archive; its extensions by group (lowercase, no dot). */
public class MsZipInfo extends MsBaseInfo {
    private static final Set<String> archive = setOf("zip", "rar", "7z", "tar");
    private static final Set<String> compressed = setOf("gz", "tgz", "bz2", "xz", "lz", "z");
    private static final Set<String> pkg = setOf("jar", "iso", "cab", "obb");
    /**
     * Declared after the three groups because static fields initialize in the order written;
     * placed above them, union would receive null sets.
     */
    public static final Set<String> supportExts = union(archive, compressed, pkg);

    public MsZipInfo() { super(FileCategory.ZIP); }

    public static Set<String> getAllExtensions() { return supportExts; }
    public static Set<String> getArchiveExtensions() { return archive; }
    public static Set<String> getCompressedExtensions() { return compressed; }
    public static Set<String> getPackageExtensions() { return pkg; }
}
