/*
 * Plain record of one junk file; the two-argument constructor sets path and size, and the rule
 * type fields are only set directly.
 */
package com.fast.tools.filelib.clean.model;

import java.io.Serializable;

/** One junk file found by the scan: its path, size and the rule type/name that matched it. */
public class TrashFile implements Serializable {
    public String path;
    public long size;
    public String trashType;
    public String trashTypeName;

    public TrashFile() {
    }

    public TrashFile(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() { return path; }
    public long getSize() { return size; }
}
