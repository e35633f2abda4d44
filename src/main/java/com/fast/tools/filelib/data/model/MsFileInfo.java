/*
 * Fallback tagged UNDEFINE, which create returns for null or unmatched categories.
 */
package com.fast.tools.filelib.data.model;

/** A file of no known kind. */
public class MsFileInfo extends MsBaseInfo {
    public MsFileInfo() { super(FileCategory.UNDEFINE); }
}
