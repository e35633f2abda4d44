/*
 * Binds each junk group into a row that holds its own nested child list, with one
 * TrashChildAdapter per row holder that is reused on rebinds. The caller hands in the group list
 * and the listeners, then calls refreshData or refreshGroup. Taps on group, child and detail check
 * boxes are forwarded to those listeners, which change the model. Group expansion lives on the
 * group objects, while child expansion lives in one set shared by all child adapters. Ad views
 * reported by rows are collected so that release can destroy them.
 */
package app.common.lib.cleaner.trash.scan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.cleaner.trash.scan.adapter.child.TrashChildAdapter
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.ui.clean.adapter.TrasjChildDetailsAdapter
import com.fast.tools.filelib.ui.clean.adapter.holder.TrashGroupItemViewHolder
import com.jalvator.ads.optAdApi.renderview.IRenderView

/**
 * The junk list: one row per [TrashGroup] (header bound by [TrashGroupItemViewHolder]); an
 * expanded group shows its children through a [TrashChildAdapter], and an expanded child its
 * details through a [TrasjChildDetailsAdapter]. Group type 11 is a native-ad row.
 */
class TrashGroupAdapter : RecyclerView.Adapter<TrashGroupItemViewHolder>() {

    private var groups: List<TrashGroup> = ArrayList()
    private var groupCheckListener: TrashGroupItemViewHolder.CheckListener? = null
    private var childCheckListener: TrashChildAdapter.OnChildSelectListener? = null
    private var detailCheckListener: TrasjChildDetailsAdapter.OnChildCheckListener? = null
    /**
     * Passed to every child adapter, so a child's open details survive its group row being rebound
     * or recycled.
     */
    private val expandedChildren = HashSet<TrashChild>()
    /**
     * Filled by rows through onAdReady and emptied by onAdDestroyed or release.
     */
    private val renderViews = ArrayList<IRenderView>()
    private var pageVisible = true

    /** Shows [data] itself (not a copy), so the presenter's later changes show on refresh. */
    fun setData(data: List<TrashGroup>?) {
        // Does not notify; nothing changes on screen until refreshData or refreshGroup is called.
        groups = data ?: ArrayList()
    }

    fun getGroups(): List<TrashGroup> = groups

    fun setOnGroupCheckListener(listener: TrashGroupItemViewHolder.CheckListener?) {
        groupCheckListener = listener
    }

    fun setOnChildCheckListener(listener: TrashChildAdapter.OnChildSelectListener?) {
        childCheckListener = listener
    }

    fun setOnDetailCheckListener(listener: TrasjChildDetailsAdapter.OnChildCheckListener?) {
        detailCheckListener = listener
    }

    fun refreshData() {
        notifyDataSetChanged()
    }

    fun refreshGroup(index: Int) {
        // An index outside the list, such as -1 or a stale index after the list shrank, is
        // ignored.
        if (index in groups.indices) notifyItemChanged(index)
    }

    /** While the page is hidden, an ad row does not load the next ad. */
    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    /** Destroys the ads shown in the list. */
    fun release() {
        for (view in renderViews) {
            // Each destroy is guarded, so one failing ad does not stop the rest from being
            // destroyed.
            try {
                view.destroy()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        renderViews.clear()
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrashGroupItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trash_group, parent, false)
        val holder = TrashGroupItemViewHolder(view)
        holder.adListener = object : TrashGroupItemViewHolder.AdStateListener {
            // Read at call time, so setPageVisible takes effect for rows that are already bound.
            override fun isAdPaused(): Boolean = !pageVisible

            override fun onAdReady(renderView: IRenderView?) {
                // Null and repeated reports are dropped, so release destroys each ad once.
                if (renderView != null && !renderViews.contains(renderView)) renderViews.add(renderView)
            }

            override fun onAdDestroyed(renderView: IRenderView?) {
                renderViews.remove(renderView)
            }
        }
        // The nested list is set up once per holder here; binding only swaps its adapter data.
        // Nested scrolling is off so the inner list scrolls with the outer list.
        val childList = view.findViewById<RecyclerView>(R.id.rv_trash_child)
        childList.layoutManager = LinearLayoutManager(parent.context)
        childList.isNestedScrollingEnabled = false
        return holder
    }

    override fun onBindViewHolder(holder: TrashGroupItemViewHolder, position: Int) {
        val group = groups[position]
        // The state before a tap: the row applies the tap to the group itself before it reports
        // it, and the presenter works out the new state from the one before.
        val boundState = group.selectState
        holder.bindData(position, group, object : TrashGroupItemViewHolder.CheckListener {
            override fun onItemChecked(itemPosition: Int, cancel: Boolean, group_item: TrashGroup?) {
                group_item?.selectState = boundState
                groupCheckListener?.onItemChecked(itemPosition, cancel, group_item)
            }
        })
        // A fully chosen group shows its select-all control selected, so the next tap clears it.
        holder.chooseAllView?.isSelected = group.selectState == 2
        holder.setTitleClickListener(View.OnClickListener {
            // Looked up at tap time: the row may sit behind a header in a wrapping adapter.
            val index = groups.indexOf(group)
            if (index < 0) return@OnClickListener
            group.isExpand = !group.isExpand
            notifyItemChanged(index)
        })
        val childList = holder.itemView.findViewById<RecyclerView>(R.id.rv_trash_child)
        // Type 11 rows never show children. A collapsed group, or one with null or empty children,
        // hides the list.
        if (group.type != 11 && group.isExpand && !group.children.isNullOrEmpty()) {
            childList.visibility = View.VISIBLE
            // A recycled holder keeps its child adapter, so the adapter is created only on first
            // use.
            var childAdapter = childList.adapter as? TrashChildAdapter
            if (childAdapter == null) {
                childAdapter = TrashChildAdapter(expandedChildren)
                childList.adapter = childAdapter
            }
            childAdapter.setOnChildSelectListener(childCheckListener)
            childAdapter.setOnDetailCheckListener(detailCheckListener)
            // setData notifies the child adapter itself, so no separate refresh is needed.
            childAdapter.setData(position, group)
        } else {
            childList.visibility = View.GONE
        }
    }
}
