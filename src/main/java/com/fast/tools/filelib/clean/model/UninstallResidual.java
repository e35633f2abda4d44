/*
 * Keeps the residue folders as TrashFiles and sums their size fields on each getTotalSize.
 * setFileList turns null into an empty list, so the sum never meets a null list.
 */
package com.fast.tools.filelib.clean.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Folders left behind by uninstalled apps. */
public class UninstallResidual implements Serializable {
    private List<TrashFile> fileList = new ArrayList<>();

    public void setFileList(List<TrashFile> fileList) { this.fileList = fileList == null ? new ArrayList<>() : fileList; }
    public List<TrashFile> getFileList() { return fileList; }

    public long getTotalSize() {
        long total = 0L;
        for (TrashFile f : fileList) total += f.size;
        return total;
    }
}
