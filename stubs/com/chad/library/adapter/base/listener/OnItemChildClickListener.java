// Stand-in for com.chad.library.adapter.base.listener.OnItemChildClickListener
// (BaseRecyclerViewAdapterHelper 3.x, not served): a click on a view registered with
// addChildClickViewIds; position is the data index.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
