/*
 * Tags a volume with FileCategory.VOLUME. removable stays false until setRemovable sets it, and
 * FileManagerFragment shows removable volumes by their displayName.
 */
package com.fast.tools.filelib.data.model;

/** A storage volume (internal or removable). */
public class MsVolumeInfo extends MsBaseInfo {
    private boolean removable;

    public MsVolumeInfo() { super(FileCategory.VOLUME); }

    public boolean isRemovable() { return removable; }
    public void setRemovable(boolean removable) { this.removable = removable; }
}
