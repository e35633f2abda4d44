/*
 * Lists the children of the group handed in by setData, each with an icon, name, formatted size
 * and a check icon for its select state. Check taps are only reported through the listener; this
 * adapter never changes states itself and shows new ones when rebound. A row with details opens or
 * closes them on tap. It then builds a details adapter that receives the same group, child and
 * detail listener.
 */
package app.common.lib.cleaner.trash.scan.adapter.child

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.NumberFormatUtil
import app.trash.scan.ChildAnimator
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.ui.clean.adapter.TrasjChildDetailsAdapter
import core.base.app.common.util.FileSizeFormatter

/**
 * The children of one expanded junk group. Tapping a row's check box reports the new choice
 * (the presenter updates the states and sizes); tapping a row with details shows or hides them.
 * [expanded] holds the children whose details are shown, shared over rebinds.
 */
class TrashChildAdapter(private val expanded: MutableSet<TrashChild>) :
    RecyclerView.Adapter<TrashChildAdapter.ChildHolder>() {

    interface OnChildSelectListener {
        fun onChildSelected(groupIndex: Int, childIndex: Int, isChecked: Boolean, group: TrashGroup, child: TrashChild)
    }

    /**
     * Stays -1, and the list stays empty, until setData is called.
     */
    private var groupIndex = -1
    private var group: TrashGroup? = null
    private var listener: OnChildSelectListener? = null
    private var detailListener: TrasjChildDetailsAdapter.OnChildCheckListener? = null

    fun setData(groupIndex: Int, group: TrashGroup) {
        this.groupIndex = groupIndex
        this.group = group
        notifyDataSetChanged()
    }

    fun setOnChildSelectListener(listener: OnChildSelectListener?) {
        this.listener = listener
    }

    fun setOnDetailCheckListener(listener: TrasjChildDetailsAdapter.OnChildCheckListener?) {
        detailListener = listener
    }

    /**
     * Zero rows before setData or when the group's children are null.
     */
    override fun getItemCount(): Int = group?.children?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trash_child, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val group = group ?: return
        val child = group.children[position]
        val icon = child.icon
        // The icon bytes are decoded anew on every bind; a null or empty array falls back to the
        // rubbish drawable.
        if (icon != null && icon.isNotEmpty()) {
            holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.size))
        } else {
            holder.icon.setImageResource(R.drawable.ic_icon_rubbish)
        }
        holder.name.text = child.name
        val size = FileSizeFormatter.format(child.size)
        // The number and the unit both come from the same formatted size value and are joined as
        // they are.
        holder.size.text = NumberFormatUtil.formatNumber(size) + size.unit
        // Any state other than 0 or 1 shows the chosen icon, so an unexpected value looks fully
        // chosen.
        when (child.selectState) {
            0 -> holder.choose.setImageResource(R.drawable.ic_unchoose_t)
            1 -> holder.choose.setImageResource(R.drawable.ic_single_box)
            else -> holder.choose.setImageResource(R.drawable.ic_choose)
        }
        // The position is read at tap time, since the row may have moved after it was bound. The
        // child and group are the ones captured at bind time.
        holder.choose.setOnClickListener {
            // A fully chosen child is cleared by a tap; otherwise the tap chooses all of it.
            listener?.onChildSelected(groupIndex, holder.bindingAdapterPosition, child.selectState != 2, group, child)
        }
        val details = child.details
        // The click listener is cleared as well, so a recycled row does not keep toggling a
        // previous child's details.
        if (details.isNullOrEmpty()) {
            holder.itemView.setOnClickListener(null)
            holder.details.visibility = View.GONE
            return
        }
        holder.itemView.setOnClickListener {
            // remove returns false when the child was closed, so the same tap either closes or
            // opens it.
            if (!expanded.remove(child)) expanded.add(child)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        if (expanded.contains(child)) {
            holder.details.visibility = View.VISIBLE
            // A fresh animator and details adapter are made on every bind of an open child.
            val animator = ChildAnimator()
            holder.details.itemAnimator = animator
            holder.details.adapter = TrasjChildDetailsAdapter(details, group, child, detailListener, animator)
        } else {
            holder.details.visibility = View.GONE
            // Dropping the adapter keeps a collapsed row from holding the previous child's
            // details.
            holder.details.adapter = null
        }
    }

    class ChildHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_name)
        val size: TextView = view.findViewById(R.id.item_file_size)
        val choose: ImageView = view.findViewById(R.id.iv_choose)
        /**
         * The layout manager and nested scrolling are set once per holder, before any bind.
         */
        val details: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_child_details).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.isNestedScrollingEnabled = false
        }
    }
}
