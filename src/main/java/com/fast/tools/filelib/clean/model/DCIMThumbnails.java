/*
 * Wraps a single TrashFile and reports its size, or 0 while no file is set.
 */
package com.fast.tools.filelib.clean.model;

import java.io.Serializable;

/** The gallery thumbnail cache (DCIM/.thumbnails) as one junk item. */
public class DCIMThumbnails implements Serializable {
    private TrashFile file;

    public void setFile(TrashFile file) { this.file = file; }
    public TrashFile getFile() { return file; }

    public long getTotalSize() {
        return file == null ? 0L : file.size;
    }
}
