/*
 * Relays a detail-row checkbox change to the screen's presenter. It first turns the group and
 * child objects into their positions in the group adapter's list and in the group's child list.
 */
package com.fast.tools.filelib.ui.clean

import app.common.lib.cleaner.trash.scan.adapter.TrashGroupAdapter
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.clean.model.TrasjChildDetails
import com.fast.tools.filelib.ui.clean.adapter.TrasjChildDetailsAdapter

class ChildDetailListener(val adapter: TrashGroupAdapter, val activity: TrashListActivity) :
    TrasjChildDetailsAdapter.OnChildCheckListener {

    override fun onChildChecked(isChecked: Boolean, trashGroup: TrashGroup, child: TrashChild, trasjChildDetails: TrasjChildDetails) {
        val groupIndex = adapter.getGroups().indexOf(trashGroup)
        val childIndex = trashGroup.childList.indexOf(child)
        val presenterRef = activity.getPresenter()
        // Skipped when initPresenter failed and the activity holds no presenter.
        if (presenterRef != null) {
            presenterRef.onDetailChecked(groupIndex, childIndex, isChecked, trashGroup, child, trasjChildDetails)
        }
    }
}
