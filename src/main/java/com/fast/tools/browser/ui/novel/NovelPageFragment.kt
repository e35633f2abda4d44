/*
 * Shows one page of novel text from the PageDetail handed in by setPageDetail, which must be
 * called before initListeners reads it. initListeners fills the title, the page counter and the
 * NovelRenderView from that detail. initData wires three tap zones to the host
 * NovelChapterActivity's center, left and right handlers.
 */
package com.fast.tools.browser.ui.novel

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import app.model.PageDetail
import base.fragment.BaseFragment
import app.ui.util.setOnSafeClickListener as throttleClick
import com.fast.tools.browser.R
import com.fast.tools.browser.ui.novel.widget.NovelRenderView

class NovelPageFragment : BaseFragment() {

    /**
     * Only initListeners reads this, so assigning a detail after it has run does not update the
     * views.
     */
    fun setPageDetail(detail: PageDetail) {
        this.detail = detail
    }

    override fun getLayoutId(): Int {
        return com.fast.safe.hyper.browser.R.layout.eh
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
    }

    private var detail: PageDetail? = null

    /**
     * Each zone casts the host activity to NovelChapterActivity, so this fragment expects to be
     * hosted there.
     */
    override fun initData() {
        val vClick = requireView().findViewById<View>(R.id.v_click)
        // The center zone uses the throttled listener imported as throttleClick, while the left
        // and right zones use plain click listeners.
        vClick.throttleClick {
            (activity as NovelChapterActivity).onCenterAreaClick()
        }
        requireView().findViewById<View>(R.id.v_click_left).setOnClickListener { v: View? ->
            (activity as NovelChapterActivity).onLeftAreaClick()
        }
        requireView().findViewById<View>(R.id.v_click_right).setOnClickListener { v: View? ->
            (activity as NovelChapterActivity).onRightAreaClick()
        }
    }

    override fun initListeners() {
        // With no detail the layout keeps its default content.
        if (detail == null) {
            return
        }
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        if (detail!!.isFirstPage) {
            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = detail!!.chapterName
        val page = detail!!.page
        val totalPage = detail!!.total_page
        // page is zero-based, so page 0 with total_page 12 shows "1/12".
        val text = String.format("%d/%d", page + 1, totalPage)
        val spannableString = SpannableString(text)
        requireView().findViewById<TextView>(R.id.tv_page).text = spannableString
        // With no staticLayout the render view is left as it was.
        detail!!.staticLayout?.let {
            requireView().findViewById<NovelRenderView>(R.id.render).setPage(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
