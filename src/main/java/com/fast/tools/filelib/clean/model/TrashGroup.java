/*
 * Holds one group of the junk list and its selection. setChecked moves selectState and
 * selectedSize together between none and all. Partial selection is left to callers, who set
 * selectState to 1 and adjust selectedSize with the add and subtract methods; these do no
 * clamping.
 */
package com.fast.tools.filelib.clean.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the junk list (1 app cache, 2 residue, 3 ad junk, 4 APKs, 7 thumbnails). selectState: 0 none,
 * 1 some, 2 all of its children chosen.
 */
public class TrashGroup {
    /**
     * Public and replaceable through setChildren; totalSize is stored separately and is never
     * summed from the children.
     */
    public List<TrashChild> children = new ArrayList<>();
    public int groupType;
    public long selectedSize;
    private String title;
    private long totalSize;
    private boolean expanded;
    private int selectState;

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }

    /** While the whole group is chosen, its chosen size follows its total. */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        // Example: a fully chosen group set to 1200 also gets selectedSize 1200; a group in state
        // 0 or 1 keeps its selectedSize.
        if (selectState == 2) selectedSize = totalSize;
    }
    public long getTotalSize() { return totalSize; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public boolean isExpanded() { return expanded; }

    /** Chooses the whole group or none of it. */
    public void setChecked(boolean checked) {
        // Children are not touched, so their checked states have to be updated separately.
        selectState = checked ? 2 : 0;
        selectedSize = checked ? totalSize : 0L;
    }

    public void setChildren(List<TrashChild> children) { this.children = children; }
    public List<TrashChild> getChildren() { return children; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public int getGroupType() { return groupType; }
    public int getSelectState() { return selectState; }
    public void setSelectState(int selectState) { this.selectState = selectState; }
    public long getSelectedSize() { return selectedSize; }
    public void addSelectedSize(long size) { selectedSize += size; }
    public void subtractSelectedSize(long size) { selectedSize -= size; }

    // The list UI's names for the same data.
    public int getType() { return groupType; }
    public String getName() { return title; }
    public long getSize() { return totalSize; }
    public long getChooseSize() { return selectedSize; }
    public boolean isExpand() { return expanded; }
    public void setExpand(boolean expand) { this.expanded = expand; }
    public int getStatus() { return selectState; }
    public List<TrashChild> getChildList() { return children; }
}
