/*
 * Lists the bookmarks that BookmarkVM loads, each with its icon and a mark that shows whether its
 * URL is in the speed dial. Tapping a row or either of its two child views calls toggle. toggle
 * flips the bookmark's speed-dial membership through DragUtil, saves the outcome on the bookmark
 * in memory and in the bookmark table, and redraws that row. Any UpdateNavigation posted on the
 * EventBus redraws all rows, so speed-dial changes made elsewhere appear here too. The
 * subscription starts in initView and ends in onDestroyView.
 */
package com.fast.tools.browser.navigation.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.data.Bookmark
import base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.BookmarkVM
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.widget.FaviconImageView
import core.common.lib.browser.util.FaviconHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "Bookmarks" tab of the add-to-speed-dial screen: every plain bookmark, each with a toggle
 * that adds it to the speed dial or takes it off.
 */
class WebBookmarkFragment : BaseFragment() {

    private val viewModel: BookmarkVM by viewModels()
    /**
     * Backing list shared with the adapter. It is refilled in place, so the adapter keeps the same
     * reference.
     */
    private val bookmarks = ArrayList<Bookmark>()

    private val adapter = object :
        BaseQuickAdapter<Bookmark, BaseViewHolder>(R.layout.hs, bookmarks) {
        override fun convert(holder: BaseViewHolder, item: Bookmark) {
            holder.setText(R.id.a5t, item.name)
            holder.setText(R.id.a5u, item.url)
            // Icon order: the server icon for the domain first, otherwise the favicon URL that
            // FaviconHelper builds for the address.
            val icon = UploadOrGetServerDataUtil.getIconForUrl(item.url)?.value
                ?: FaviconHelper.getIconUrl(item.url)
            holder.getView<FaviconImageView>(R.id.a5r).setFavicon(icon, item.name, item.iconBgColor)
            // The mark reads DragUtil's current state on every bind; it does not read
            // item.isAddNavi.
            holder.getView<ImageView>(R.id.a5h).setImageResource(
                if (DragUtil.isUrlInNavigation(item.url)) R.drawable.z9 else R.drawable.tk
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.bookmarks_fragment_web_bookmark

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val rv = view?.findViewById<RecyclerView>(R.id.bookmarks_web_bookmark_rv) ?: return
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.addChildClickViewIds(R.id.a5i, R.id.a5h)
        // The two child views and the row itself all lead to the same toggle.
        adapter.setOnItemChildClickListener { _, _, position -> toggle(position) }
        adapter.setOnItemClickListener { _, _, position -> toggle(position) }
        // The check avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun bindObservers() {
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again for a new view.
        viewModel.bookmarkLiveData.observe(viewLifecycleOwner) { wrap ->
            bookmarks.clear()
            bookmarks.addAll(wrap.bookmarks)
            adapter.notifyDataSetChanged()
            view?.findViewById<View>(R.id.bookmarks_web_bookmark_empty)?.visibility =
                if (bookmarks.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        viewModel.loadUnhiddenBookmarks()
    }

    /** Adds the bookmark to the speed dial, or removes it when it is already there. */
    private fun toggle(position: Int) {
        // A position outside the current list, for example after a reload, is ignored.
        val item = bookmarks.getOrNull(position) ?: return
        val added: Boolean
        if (DragUtil.isUrlInNavigation(item.url)) {
            // Only the URL is set on the bean passed to removeNavigation.
            val bean = NavigationBean()
            bean.url = item.url
            DragUtil.removeNavigation(bean)
            added = false
        } else {
            val icon = UploadOrGetServerDataUtil.getIconForUrl(item.url)?.value
                ?: FaviconHelper.getIconUrl(item.url)
            // Adds the bookmark with a random background number and an empty fourth argument.
            val status = DragUtil.addUrlNavigation(
                item.url, item.name, DragUtil.getRandomBackgroundNumber(), "", icon
            )
            // Only the status SUCCESS_STATUS counts as added. Any other status stores false, and
            // the row's mark stays off.
            added = status == "SUCCESS_STATUS"
        }
        item.isAddNavi = added
        // Runs on IO because Room refuses queries on the main thread. It is tied to the fragment's
        // lifecycle, so the write is cancelled if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            BrowserDB.getInstance().bookmarkDao().setAddNavi(item.uuid, added)
        }
        adapter.notifyItemChanged(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationChanged(event: UpdateNavigation) {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Pairs with the register call in initView. The next initView registers the fragment
        // again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
