/*
 * Header item for one day of the download list. Item type 0 makes the adapter pick the header
 * layout instead of a file row.
 */
package com.fast.tools.browser.download;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The date header of one day's downloads in the list (item type 0; rows are type 1). */
public class DownloadFileHead implements MultiItemEntity {
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
