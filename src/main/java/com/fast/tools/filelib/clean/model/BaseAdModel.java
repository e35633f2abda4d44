/*
 * Base fields that subclasses such as AdTrash fill directly; totalSize is kept by the subclass and
 * never derived from fileList, so the two can differ.
 */
package com.fast.tools.filelib.clean.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One ad-junk entry: a name, a type and the files that belong to it. */
public class BaseAdModel implements Serializable {
    protected String name;
    protected int type;
    protected long totalSize;
    protected List<TrashFile> fileList = new ArrayList<>();

    public long getTotalSize() { return totalSize; }
    public String getName() { return name; }
    public int getType() { return type; }
    public List<TrashFile> getFileList() { return fileList; }
}
