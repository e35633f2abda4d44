/*
 * Plain holder for one detail row under a TrashChild: its own checked flag, size, icon bytes, rule
 * type and name, and one path or a list of them. Nothing here ties the flag or size back to the
 * parent's selectedSize; callers keep them in step.
 */
package com.fast.tools.filelib.clean.model;

import java.util.List;

/** One row under a junk child (one app's cache file or a system-cache app). */
public class TrasjChildDetails {
    private boolean checked;
    private String name;
    private String packageName;
    private int type;
    private long size;
    private byte[] icon;
    private String trashType;
    private String trashTypeName;
    private String path;
    private List<String> paths;

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public byte[] getIcon() { return icon; }
    public void setIcon(byte[] icon) { this.icon = icon; }
    public String getTrashType() { return trashType; }
    public void setTrashType(String trashType) { this.trashType = trashType; }
    public String getTrashTypeName() { return trashTypeName; }
    public void setTrashTypeName(String trashTypeName) { this.trashTypeName = trashTypeName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public List<String> getPaths() { return paths; }
    public void setPaths(List<String> paths) { this.paths = paths; }

    // The adapter's names for the same data.
    public String getDisplayName() { return name; }
    /**
     * Returns the rule's type name, not name; getFileName returns the single path field even when
     * paths holds several.
     */
    public String getTitle() { return trashTypeName; }
    public String getFileName() { return path; }
    /**
     * Same field as getDisplayName.
     */
    public String getAppName() { return name; }
    public byte[] getIconSource() { return icon; }
}
