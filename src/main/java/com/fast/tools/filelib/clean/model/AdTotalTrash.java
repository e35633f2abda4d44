/*
 * Collects AdTrash entries from a scan, ignoring nulls, and sums their sizes anew on each
 * getTotalSize call.
 */
package com.fast.tools.filelib.clean.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** All ad junk found by a scan. */
public class AdTotalTrash implements Serializable {
    private final List<BaseAdModel> adList = new ArrayList<>();

    public void addAdTrash(AdTrash adTrash) {
        if (adTrash != null) adList.add(adTrash);
    }

    /**
     * The live list, so entries added through it also count in getTotalSize.
     */
    public List<BaseAdModel> getAdList() { return adList; }

    public long getTotalSize() {
        long total = 0L;
        for (BaseAdModel ad : adList) total += ad.getTotalSize();
        return total;
    }
}
