/*
 * Shows one set of open tabs, normal or incognito as the arguments choose, as a two-column grid of
 * cards, and turns taps on a card into calls on that set's tab manager. Every change (select,
 * close, add) goes to the manager first, and refresh then reloads the whole list from it, so the
 * manager holds the truth and the adapter only holds a snapshot. Selecting a tab leaves the
 * switcher by popping the navigation back stack. A host must register the postpone listener before
 * the view is created, because onReady fires once per view, right after the first refresh.
 */
package com.fast.tools.browser.ui.browser

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.misc.tabs.TabManagerFacade
import com.fast.tools.browser.utils.tabmanager.AbsTabManager
import com.fast.tools.browser.utils.tabmanager.TabInfo

/**
 * One page of the tab switcher: the cards of the normal or the incognito tabs (snapshot, title,
 * close). A tap selects that tab and leaves the switcher.
 */
class TabSwitchItemFragment : Fragment() {

    interface PostponeListener {
        fun onReady()
    }

    private var postponeListener: PostponeListener? = null
    private var recyclerView: RecyclerView? = null
    private val adapter = CardAdapter()

    private val incognito by lazy { arguments?.getBoolean(ARG_INCOGNITO) ?: false }
    private val tabWidth by lazy { arguments?.getInt(ARG_TAB_WIDTH) ?: 0 }
    /**
     * getFloat yields 0 for a missing key, so a missing ratio and a non-positive ratio both fall
     * back to 1.5 (cover height over cover width).
     */
    private val tabRatio by lazy { arguments?.getFloat(ARG_TAB_RATIO)?.takeIf { it > 0f } ?: 1.5f }

    /**
     * Resolved on every access rather than cached: the incognito page uses the legacy manager and
     * the normal page uses the new one.
     */
    private val manager: AbsTabManager
        get() = if (incognito) TabManagerFacade.getLegacyManager() else TabManagerFacade.getNewManager()

    fun setPostponeListener(listener: PostponeListener) {
        postponeListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rv = RecyclerView(requireContext())
        // There are two columns, which is why the card width below is half of tabWidth.
        rv.layoutManager = GridLayoutManager(requireContext(), 2)
        rv.adapter = adapter
        recyclerView = rv
        return rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // Posted, so the listener runs after onViewCreated has returned and the grid already holds
        // the data from refresh.
        view.post { postponeListener?.onReady() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The grid goes with the view while the fragment may live on; sharedView then returns
        // null.
        recyclerView = null
    }

    fun refresh() {
        // The whole list is replaced and redrawn with no diffing, so after any change the adapter
        // positions match the manager's indexes.
        adapter.items = manager.getTabInfos()
        adapter.notifyDataSetChanged()
        (parentFragment as? TabSwitcherFragment)?.refreshTabTitle()
    }

    /** The card of the current tab, for the shared-element transition back to the page. */
    fun sharedView(): View? =
        recyclerView?.findViewHolderForAdapterPosition(manager.getCurrentIndex())?.itemView

    /** Leaves the switcher, back to the current tab. */
    fun goBack() {
        try {
            // findNavController throws when the fragment has no navigation host; the error is only
            // printed, and the switcher stays open.
            NavHostFragment.findNavController(this).popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectTab(index: Int) {
        manager.selectTab(index)
        goBack()
    }

    fun closeTab(index: Int) {
        manager.closeTab(index)
        refresh()
    }

    /** Closes the selected (current) tab of this page. */
    fun deleteSelected() {
        // This guard covers an empty set, where there is no current tab to close.
        if (manager.getTabCount() > 0) closeTab(manager.getCurrentIndex())
    }

    /** Opens a new home-page tab in this set and goes to it. */
    fun addTab() {
        // Passing the current count puts the new tab just past the last one; the returned value is
        // selected, which also pops the switcher.
        selectTab(manager.createTab(manager.getTabCount()))
    }

    inner class CardAdapter : RecyclerView.Adapter<CardHolder>() {
        var items: List<TabInfo> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            val context = parent.context
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(8, 8, 8, 8)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val header = FrameLayout(context)
            val title = TextView(context).apply { maxLines = 1; setTextColor(if (incognito) Color.WHITE else Color.BLACK) }
            val close = TextView(context).apply { text = "×"; gravity = Gravity.CENTER }
            header.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            header.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
            val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(Color.LTGRAY) }
            // Each of the two columns gets half the given width, e.g. 1080 gives 540; with no
            // width argument, the grid's own width is halved.
            val width = if (tabWidth > 0) tabWidth / 2 else parent.width / 2
            card.addView(header)
            // Cover height is width times ratio, e.g. 540 × 1.5 = 810 px, kept at least 1 so that
            // a zero width still gives a valid size.
            card.addView(cover, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * tabRatio).toInt().coerceAtLeast(1)))
            return CardHolder(card, title, close, cover)
        }

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val info = items[position]
            holder.title.text = info.title
            holder.cover.setImageBitmap(info.cover)
            // Marks the card of the current tab; the mark only changes when the card is rebound,
            // which refresh triggers.
            holder.itemView.isSelected = position == manager.getCurrentIndex()
            // Each card carries its tab's page name as its transition name, which ties it to the
            // view that sharedView hands out.
            ViewCompat.setTransitionName(holder.itemView, info.pageName)
            // The position is read when the card is tapped, not when it is bound, so after a close
            // shifts the list a tap still reaches the tab now shown.
            holder.itemView.setOnClickListener { selectTab(holder.bindingAdapterPosition) }
            holder.close.setOnClickListener { closeTab(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = items.size
    }

    class CardHolder(view: View, val title: TextView, val close: TextView, val cover: ImageView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val ARG_TAB_WIDTH = "TAB_WIDTH"
        private const val ARG_TAB_RATIO = "TAB_RATIO"
        private const val ARG_INCOGNITO = "IS_INCOGNITO"

        fun newInstance(tabWidth: Int, tabRatio: Float, incognito: Boolean): TabSwitchItemFragment =
            TabSwitchItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAB_WIDTH, tabWidth)
                    putFloat(ARG_TAB_RATIO, tabRatio)
                    putBoolean(ARG_INCOGNITO, incognito)
                }
            }
    }
}
