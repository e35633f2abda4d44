/*
 * Keeps its own list of paths and builds a full-size ImageView for each page, loaded by Glide.
 * Each page returns its ImageView as the page key. Taps are passed to the Listener that is current
 * when the tap happens.
 */
package com.fast.tools.filelib.ui.browser

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/** The pages of PhotoBrowseActivity: one image per path; a tap on an image toggles the title. */
class PhotoPagerAdapter : PagerAdapter() {
    /** Told about a tap on a page (the screen then shows or hides its title bar). */
    interface Listener {
        fun onDestroy()
    }

    private var paths: MutableList<String> = ArrayList()
    private var listener: Listener? = null

    fun setPaths(list: List<String>) {
        // Copies the list, so later changes to the caller's list do not reach the pages; the
        // adapter does not call notifyDataSetChanged here.
        paths = ArrayList(list)
    }

    /**
     * Returns the live list, so removing from it changes the pages directly once the pager is
     * notified.
     */
    fun getPaths(): MutableList<String> = paths

    fun setTitleToggleListener(l: Listener?) {
        listener = l
    }

    /**
     * A position outside the list gives "" instead of throwing.
     */
    fun getItem(position: Int): String = paths.getOrNull(position) ?: ""

    override fun getCount(): Int = paths.size

    /**
     * instantiateItem returns the view itself, so the page key and the page view are compared by
     * identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The listener is read when the tap happens, so a listener set after the page was built
        // still receives the tap.
        imageView.setOnClickListener { listener?.onDestroy() }
        Glide.with(container.context).load(paths[position]).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Pages are rebuilt after a delete, so the removed path's page goes. */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
