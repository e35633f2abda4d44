/*
 * Folder record tagged FOLDER, adding a child count that starts at 0 and is only set from outside.
 */
package com.fast.tools.filelib.data.model;

/** A folder, with the number of entries it holds. */
public class MsFolderInfo extends MsBaseInfo {
    private int childCount;

    public MsFolderInfo() { super(FileCategory.FOLDER); }

    public int getChildCount() { return childCount; }
    public void setChildCount(int childCount) { this.childCount = childCount; }
}
