/*
 * A generic list adapter that draws each item as two stacked text lines, built in code rather than
 * inflated. The caller's bind function turns an item into its title and second line, and onClick
 * receives the item itself rather than its position. setItems either replaces or extends the
 * backing list, then redraws every row.
 */
package com.fast.tools.browser.ui.novel

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import device.info.DensityUtils

/**
 * The rows of the category and history lists: a title and a second line, a click per row.
 * [bind] gives each item's two lines.
 */
class NovelBookListAdapter<T>(
    private val bind: (T) -> Pair<String, String>,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<NovelBookListAdapter.Holder>() {

    val items = ArrayList<T>()

    class Holder(val root: LinearLayout, val title: TextView, val sub: TextView) : RecyclerView.ViewHolder(root)

    fun setItems(list: List<T>, append: Boolean) {
        // When append is false the list is cleared first, so page 1 replaces the rows and later
        // pages add to them; duplicates are kept.
        if (!append) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(parent.context)
        root.orientation = LinearLayout.VERTICAL
        val pad = DensityUtils.dpToPx(16f)
        // 16 dp of padding at the sides and half that above and below.
        root.setPadding(pad, pad / 2, pad, pad / 2)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = TextView(parent.context)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        val sub = TextView(parent.context)
        root.addView(title)
        root.addView(sub)
        return Holder(root, title, sub)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val (title, sub) = bind(item)
        holder.title.text = title
        holder.sub.text = sub
        // The click is tied to the item captured when the row was bound.
        holder.root.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
