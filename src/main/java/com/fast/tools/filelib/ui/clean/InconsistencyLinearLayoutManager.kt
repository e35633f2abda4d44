/*
 * Calls LinearLayoutManager's layout pass and swallows only IndexOutOfBoundsException, printing
 * its stack trace. Any other exception, and all measuring and scrolling, behave as in the base
 * class.
 */
package com.fast.tools.filelib.ui.clean

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The junk list's layout manager. Groups expand, collapse and change size while item animations
 * run; RecyclerView can then throw "Inconsistency detected" (IndexOutOfBoundsException) in a
 * layout pass. That pass is dropped instead of crashing; the next notify lays the list out again.
 */
class InconsistencyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
