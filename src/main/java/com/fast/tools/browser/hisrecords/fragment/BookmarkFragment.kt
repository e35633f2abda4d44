/*
 * Shows the bookmarks of one folder at a time in a RecyclerView and lets the user browse, search,
 * open, edit, move and delete them. Folder navigation is a stack of folder ids: item clicks push
 * onto it and back presses pop from it, and each change asks BookmarkVM to load that folder's
 * children. The view model's live data drives the list contents and decides which empty or
 * no-results placeholder is shown. Item menus and select mode lead to confirm dialogs, edit or
 * move activities, navigation entries and home-screen shortcuts. An OK result for LAUNCH_CODE or a
 * BookmarksChanged event reloads the current folder.
 */
package com.fast.tools.browser.hisrecords.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R as HyperR
import com.fast.tools.browser.R
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BookmarkWrap
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.IconListBean
import com.fast.tools.browser.hisrecords.activity.BookmarkEditActivity
import com.fast.tools.browser.hisrecords.activity.BookmarkFolderSelActivity
import com.fast.tools.browser.hisrecords.activity.NewFolderActivity
import com.fast.tools.browser.hisrecords.ui.HisOrBookmarkSearchView
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.BookmarkVM
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.widget.BrowserMenuPopupWindow
import com.fast.tools.browser.widget.FaviconImageView
import app.bookmark.data.Bookmark
import hyper.internal.app.browser.bookmark.event.BookmarksChanged
import app.shortcut.ShortcutCreator
import core.common.lib.browser.util.FaviconHelper
import app.browser.misc.tabs.TabManagerFacade
import device.info.DensityUtils as ScreenUtils
import base.fragment.BaseFragment
import app.base.util.ToastUtils
import com.fast.tools.base.widget.dialog.DialogFactory
import hyper.internal.app.common.util.view.hide as gone
import hyper.internal.app.common.util.view.show as visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Stack

class BookmarkFragment : BaseFragment() {

    /**
     * Lets the host react to this fragment's state. onSelectModeChanged fires from setSelectMode.
     * onFolderChanged fires when a folder row is opened or a back press pops a folder, but not on
     * the first load in initData.
     */
    interface BookmarkListener {
        fun onSelectModeChanged(selectMode: Boolean)
        fun onFolderChanged(folder: String)
    }

    /**
     * Uses LAUNCH_CODE so that an OK result from the new-folder screen reloads the current folder
     * in onActivityResult.
     */
    fun openNewFolder() {
        activity?.let {
            NewFolderActivity.launch(it, LAUNCH_CODE, NewFolderActivity.From.BOOKMARK_FRAGMENT)
        }
    }

    val TAG = "BookmarkFragment"
    private val viewModel: BookmarkVM by viewModels()
    /**
     * When true, a row click toggles that row's selection instead of opening it, the check icon is
     * shown and the more button is hidden.
     */
    private var selectMode = false
    private val adapter = BookmarkAdapter()
    /**
     * Holds folder ids from the starting folder down to the open one, so the top always equals
     * currentFolder. A size of one or less counts as the root folder.
     */
    val backStack = Stack<String>()
    /**
     * Starting folder id, pushed onto backStack and loaded by initData.
     */
    private var currentFolder = "0"
    private var listener: BookmarkListener? = null

    /**
     * Has two row types keyed by the BookmarkWrap.Type ordinal. ib_more is registered as a child
     * click view, so taps on it reach setOnItemChildClickListener instead of the row click
     * listener.
     */
    inner class BookmarkAdapter :
        BaseMultiItemQuickAdapter<BookmarkWrap, BaseViewHolder>(
            null
        ) {
        init {
            addItemType(BookmarkWrap.Type.BOOKMARK.ordinal, HyperR.layout.item_bookmark)
            addItemType(BookmarkWrap.Type.SEARCH.ordinal, HyperR.layout.item_bookmark_search)
            addChildClickViewIds(HyperR.id.ib_more)
        }

        /**
         * Rows made by BookmarkWrap.wrap(newData, true) for query results are flagged isSearch and
         * use the layout that shows the URL. Folder-listing rows use bindBookmark.
         */
        override fun convert(helper: BaseViewHolder, item: BookmarkWrap) {
            if (item.isSearch) {
                bindFolder(helper, item)
            } else {
                bindBookmark(helper, item)
            }
        }

        /**
         * A folder gets a borderless fixed icon and a bold title. A bookmark gets a bordered
         * favicon and a normal title.
         */
        private fun bindBookmark(helper: BaseViewHolder, item: BookmarkWrap) {
            val title = helper.getView<TextView>(HyperR.id.tv_title)
            val icon = helper.getView<FaviconImageView>(HyperR.id.iv_bookmark_icon)
            if (item.bookmark.type == BookMarkType.FOLDER) {
                icon.setBorderWidth(0)
                icon.enableFavicon = false
                icon.setImageResource(HyperR.drawable.ic_bookmark_folder)
                title.typeface = Typeface.DEFAULT_BOLD
            } else {
                icon.setBorderWidth(1)
                icon.enableFavicon = true
                // An icon from the server icon list takes precedence. Only when the URL has no
                // entry is the generic favicon URL from FaviconHelper used.
                var tabName: IconListBean? =
                    UploadOrGetServerDataUtil.getIconForUrl(item.bookmark.url)
                if (tabName != null) {
                    icon.setFavicon(
                        tabName.value,
                        item.bookmark.name,
                        item.bookmark.iconBgColor
                    )
                } else {
                    icon.setFavicon(
                        FaviconHelper.getIconUrl(item.bookmark.url),
                        item.bookmark.name,
                        item.bookmark.iconBgColor
                    )
                }
                title.typeface = Typeface.DEFAULT
            }
            // These states are refreshed for all rows by setSelectMode's notifyDataSetChanged, so
            // toggling select mode updates rows that are already bound.
            val selectIcon: AppCompatImageView = helper.getView(R.id.iv_favorite)
            selectIcon.visibility = if (selectMode) View.VISIBLE else View.GONE
            selectIcon.isSelected = item.isSelected
            helper.setGone(HyperR.id.ib_more, selectMode)
            title.text = item.bookmark.name
        }

        /**
         * Binds a search-result row with the same favicon priority as bindBookmark, plus the title
         * and URL. It shows no selection state.
         */
        private fun bindFolder(helper: BaseViewHolder, item: BookmarkWrap) {
            val icon = helper.getView<FaviconImageView>(HyperR.id.iv_icon)
            var tabName: IconListBean? =
                UploadOrGetServerDataUtil.getIconForUrl(item.bookmark.url)
            if (tabName != null) {
                icon.setFavicon(
                    tabName.value,
                    item.bookmark.name,
                    item.bookmark.iconBgColor
                )
            } else {
                icon.setFavicon(
                    FaviconHelper.getIconUrl(item.bookmark.url),
                    item.bookmark.name,
                    item.bookmark.iconBgColor
                )
            }
            helper.setText(HyperR.id.tv_title, item.bookmark.name)
            helper.setText(HyperR.id.tv_url, item.bookmark.url)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    private var editPosition = 0
    /**
     * editTitle and editUrl keep the last home-screen shortcut request so that onResume can pass
     * it to flushPending after the user comes back.
     */
    private var editTitle = ""
    private var editUrl = ""
    /**
     * Created in initData only when a context is available. Until then it is null, and shortcut
     * calls do nothing.
     */
    var helper: ShortcutCreator? = null
        private set

    fun setListener(l: BookmarkListener?) {
        listener = l
    }

    override fun getLayoutResId(): Int {
        return HyperR.layout.fragment_bookmark
    }

    /**
     * The EventBus registration made here is paired with the unregister in onDestroyView, so each
     * view lifetime registers once.
     */
    override fun initView(view: View?, bundle: Bundle?) {
        initBaseView()
        headerView.gone()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        EventBus.getDefault().register(this)
    }

    /**
     * The count query runs on the IO dispatcher, and the root id is pushed before the first load
     * so that backStack and currentFolder agree from the start.
     */
    override fun initData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                editPosition = BrowserDB.getInstance().bookmarkDao().queryCount()
            }
        }
        backStack.push(currentFolder)
        viewModel.loadFolderChildren(currentFolder)
        helper = context?.let { ShortcutCreator(it) }
    }

    /**
     * The empty placeholder is inflated lazily from its ViewStub the first time it is needed;
     * after that the lookup by ll_empty_bookmark finds it directly. At the root the whole bookmark
     * layer is hidden. In a subfolder the search bar stays visible and only the list is hidden.
     */
    fun updateEmptyViews() {
        if (view?.findViewById<ConstraintLayout>(R.id.ll_empty_bookmark) == null) {
            val viewStub: ViewStub? = view?.findViewById(R.id.vs_bookmark_empty)
            viewStub?.inflate()
        }
        view?.findViewById<ConstraintLayout>(R.id.ll_empty_bookmark)?.visible()
        view?.findViewById<LinearLayout>(R.id.ll_empty_search)?.gone()
        if (isRootFolder) {
            view?.findViewById<Layer>(R.id.layer_bookmark)?.gone()
        } else {
            view?.findViewById<HisOrBookmarkSearchView>(R.id.search_bar)?.visible()
            view?.findViewById<RecyclerView>(R.id.rv)?.gone()
        }
    }

    /**
     * For example, right after initData the stack is ["0"] and this is true; after opening one
     * folder it is ["0", uuid] and this is false.
     */
    private val isRootFolder: Boolean
        get() = backStack.size <= 1

    override fun bindObservers() {
        viewModel.bookmarkLiveData.observe(this) { wrap: BookmarkVM.BookmarkListWrap ->
            val newData = wrap.bookmarks
            // Query results show the bookmark layer, hide the folder placeholder, and show the
            // no-results placeholder when nothing matched.
            if (wrap.fromQuery) {
                requireView().findViewById<Layer>(R.id.layer_bookmark).visible()
                view?.findViewById<ConstraintLayout>(R.id.ll_empty_bookmark)?.gone()
                if (newData.isEmpty()) {
                    val linearLayout = view?.findViewById<LinearLayout>(R.id.ll_empty_search)
                    // The search button sits inside the stub's layout, so it is bound only when
                    // the stub is first inflated. Later empty results just show the existing view
                    // again.
                    if (linearLayout == null) {
                        val viewStub: ViewStub? = view?.findViewById(R.id.vs_search_empty)
                        viewStub?.inflate()
                        view?.findViewById<LinearLayout>(R.id.ll_empty_search)?.visibility =
                            View.VISIBLE
                        bindSearchButton()
                    }
                    requireView().findViewById<LinearLayout>(R.id.ll_empty_search)
                        .visible()
                } else {
                    view?.findViewById<LinearLayout>(R.id.ll_empty_search)
                        ?.gone()
                }
                adapter.setNewData(BookmarkWrap.wrap(newData, true))
            } else {
                // An empty folder listing goes through updateEmptyViews. A non-empty one hides
                // both placeholders.
                if (newData.isEmpty()) {
                    updateEmptyViews()
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.ll_empty_bookmark)?.gone()
                    view?.findViewById<LinearLayout>(R.id.ll_empty_search)?.gone()
                    requireView().findViewById<Layer>(R.id.layer_bookmark).visible()
                }
                adapter.setNewData(BookmarkWrap.wrap(newData))
            }
        }
        // Outside select mode, a folder row pushes its uuid and loads its children. A bookmark row
        // opens its URL and finishes the host activity.
        adapter.setOnItemClickListener { _, _, position ->
            val wrap = adapter.data[position]
            if (selectMode) {
                wrap.isSelected = !wrap.isSelected
                adapter.notifyItemChanged(position)
                return@setOnItemClickListener
            }
            val bookmark = wrap.bookmark
            if (bookmark.type == BookMarkType.FOLDER) {
                currentFolder = bookmark.uuid
                backStack.push(currentFolder)
                viewModel.loadFolderChildren(currentFolder)
                listener?.onFolderChanged(currentFolder)
            } else {
                TabManagerFacade.openUrl(bookmark.url)
                activity?.finish()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            showItemMenu(view, adapter.data[position].bookmark, position)
        }
        requireView().findViewById<HisOrBookmarkSearchView>(R.id.search_bar).listener = (object :
            HisOrBookmarkSearchView.SearchListener {
            // Returns early only when the text is unchanged and blank, so repeated blank events do
            // not reload the folder. For example, "" then "" loads once, but "ab" then "ab"
            // queries twice. Blank text reloads the current folder; any other text runs a query.
            override fun onTextChanged2(text: String?) {
                if (lastText == text &&
                    (text == null || text.isBlank())
                ) {
                    return
                }
                lastText = text
                if (text == null || text.isBlank()) {
                    viewModel.loadFolderChildren(currentFolder)
                } else {
                    viewModel.query(text)
                }
            }

            override fun onEditTouched() {}
            override fun cancel() {}
            override fun delete() {}

            private var lastText: String? = null
        })
    }

    /**
     * A null search value does nothing. A blank value shows a toast. Any other value replaces the
     * current tab's URL and finishes the activity.
     */
    fun bindSearchButton() {
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            val searchText = requireView().findViewById<HisOrBookmarkSearchView>(R.id.search_bar).value
            if (searchText != null) {
                if (searchText.isBlank()) {
                    context?.let {
                        ToastUtils.show(it.getString(HyperR.string.toast_search_empty))
                    }
                    return@setOnClickListener
                }
                TabManagerFacade.replaceUrl(searchText, true)
                activity?.finish()
            }
        }
    }

    /**
     * Folders get delete, edit and select. Bookmarks also get open, add to navigation and add to
     * home screen.
     */
    private fun showItemMenu(target: View, bookmark: Bookmark, position: Int) {
        val items: MutableList<String>
        if (bookmark.type == BookMarkType.FOLDER) {
            items = mutableListOf(
                getString(HyperR.string.delete),
                getString(HyperR.string.edit),
                getString(HyperR.string.select)
            )
        } else {
            items = mutableListOf(
                getString(HyperR.string.open),
                getString(HyperR.string.delete),
                getString(HyperR.string.edit),
                getString(HyperR.string.add_to_navigation),
                getString(HyperR.string.add_to_home_screen),
                getString(HyperR.string.select)
            )
        }
        val menuContext = requireContext()
        val menu =
            BrowserMenuPopupWindow(menuContext, items)

        // Picks the action by comparing the clicked label with the localized strings, so these
        // labels must stay distinct from each other.
        menu.setOnMenuItemClickListener { _: View?, pos: Int ->
            menu.dismiss()
            if (items[pos] == getString(HyperR.string.open)) {
                TabManagerFacade.openUrl(bookmark.url)
                activity?.finish()
            } else if (items[pos] == getString(HyperR.string.delete)) {
                showDeleteDialog(bookmark, position)
            } else if (items[pos] == getString(HyperR.string.edit)) {
                BookmarkEditActivity.start(requireActivity(), bookmark, LAUNCH_CODE)
            } else if (items[pos] == getString(HyperR.string.add_to_navigation)) {
                val favSource: String = FaviconHelper.getIconUrl(bookmark.url)
                val logMessage = "$TAG showPopupWindow: bookmark is $bookmark"
                // The navigation colour index is derived from the bookmark's iconBgColor, and the
                // favicon URL is passed for both icon arguments.
                DragUtil.addUrlNavigation(
                    bookmark.url, bookmark.name, DragUtil.getIndexForColor(bookmark.iconBgColor, requireContext()), favSource,
                    favSource
                )
            } else if (items[pos] == getString(HyperR.string.add_to_home_screen)) {
                // Stored before the shortcut request so that onResume can retry it with
                // flushPending. An empty name or URL stops here without requesting a shortcut.
                editTitle = bookmark.name
                editUrl = bookmark.url
                if (TextUtils.isEmpty(editTitle) || TextUtils.isEmpty(editUrl)) return@setOnMenuItemClickListener
                helper?.addShortcut(editTitle, editUrl)
            } else if (items[pos] == getString(HyperR.string.select)) {
                // Pre-selects the row whose menu was opened, then enters select mode.
                adapter.data[position].isSelected = true
                setSelectMode(true)
            }
        }
        // Opens the menu above the anchor when the anchor is in the lower half of the screen. For
        // example, with a screen height of 2000 and an anchor top at 1200, 1200 > 1000, so the
        // menu uses showAbove.
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        if (location[1] > ScreenUtils.getScreenHeight() / 2) {
            menu.showAbove(target)
        } else {
            menu.showBelow(target)
        }
    }

    /**
     * The confirm action removes the row at the position captured when the menu opened, then
     * deletes the bookmark through the view model. If the list becomes empty, it leaves select
     * mode and shows the empty views.
     */
    private fun showDeleteDialog(bookmark: Bookmark, position: Int) {
        val message: String
        message = if (bookmark.type == BookMarkType.FOLDER) {
            getString(HyperR.string.tip_delete_folder, bookmark.name)
        } else {
            getString(HyperR.string.tip_delete_bookmark, bookmark.name)
        }
        val dialog = DialogFactory.createConfirmDialog(
            context, message, getString(HyperR.string.delete_dialog_title), HyperR.string.delete,
            HyperR.string.cancel, { di: DialogInterface, w: Int ->
                adapter.remove(position)
                viewModel.deleteBookmark(bookmark)
                if (adapter.data.isEmpty()) {
                    setSelectMode(false)
                    updateEmptyViews()
                }
                di.dismiss()
            }, null
        )
        dialog.show()
    }

    /**
     * Every launch in this fragment uses LAUNCH_CODE: new folder, edit and move. An OK result from
     * any of them reloads the current folder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LAUNCH_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.loadFolderChildren(currentFolder)
        }
    }

    /**
     * Runs on the main thread, so the reload and any live-data update start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddFromHistory(eventAddBookmark: BookmarksChanged) {
        viewModel.loadFolderChildren(currentFolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Retries the last home-screen shortcut request when the user returns, for example after a
     * system prompt.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(editTitle) && !TextUtils.isEmpty(editUrl)) {
            helper?.flushPending(editTitle, editUrl)
        }
    }

    /**
     * The checks run in order. If the fragment is not resumed, the default handling applies. Next,
     * select mode is cleared. Then one folder level is popped. Otherwise the default handling
     * applies. For example, the stack ["0", "a", "b"] becomes ["0", "a"] with current folder "a".
     */
    override fun onBackPressed(): Boolean {
        if (!isResumed) {
            return super.onBackPressed()
        }
        if (selectMode) {
            for (wrap in adapter.data) {
                wrap.isSelected = false
            }
            setSelectMode(false)
            return true
        }
        if (backStack.size > 1) {
            // Pop the current
            backStack.pop()
            // Peek the top, and set it as the current folder
            currentFolder = backStack.peek()
            viewModel.loadFolderChildren(currentFolder)
            listener?.onFolderChanged(currentFolder)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Uses the with-folder warning if any selected item is a folder. On confirm, the rows are
     * removed from the adapter data before the bookmarks are deleted through the view model.
     */
    fun confirmDeleteSelected() {
        val selected: MutableList<BookmarkWrap> = ArrayList()
        for (wrap in adapter.data) {
            if (wrap.isSelected) {
                selected.add(wrap)
            }
        }
        var msg = HyperR.string.tip_delete_selected_bookmarks
        for (wrap in selected) {
            if (wrap.bookmark.type == BookMarkType.FOLDER) {
                msg = HyperR.string.tip_delete_selected_with_folder
            }
        }
        val dialog = DialogFactory.createConfirmDialog(
            context, getString(msg), getString(HyperR.string.delete_dialog_title), HyperR.string.delete,
            HyperR.string.cancel, { di: DialogInterface, w: Int ->
                adapter.data.removeAll(selected)
                adapter.notifyDataSetChanged()
                val bookmarks: MutableList<Bookmark> = ArrayList(selected.size)
                for (wrap in selected) {
                    bookmarks.add(wrap.bookmark)
                }
                viewModel.deleteBookmarks(bookmarks)
                if (adapter.data.isEmpty()) {
                    setSelectMode(false)
                    updateEmptyViews()
                }
                di.dismiss()
            }, null
        )
        dialog.show()
    }

    /**
     * Hides the search bar while selecting and rebinds every row so the check icons and more
     * buttons follow the new mode.
     */
    fun setSelectMode(select: Boolean) {
        val search = requireView().findViewById<HisOrBookmarkSearchView>(R.id.search_bar)
        search.setVisibility(if (select) View.GONE else View.VISIBLE)
        selectMode = select
        adapter.notifyDataSetChanged()
        listener?.onSelectModeChanged(select)
    }

    /**
     * A single selected folder blocks the whole move with a toast. Otherwise, the selected
     * bookmarks and the current folder go to the folder picker, and an OK result reloads the list.
     */
    fun moveSelected() {
        // Get the selected bookmark.
        var hasFolder = false
        val selected: MutableList<Bookmark> = ArrayList()
        for (wrap in adapter.data) {
            if (!wrap.isSelected) continue
            if (wrap.bookmark.type == BookMarkType.FOLDER) {
                hasFolder = true
                continue
            }
            selected.add(wrap.bookmark)
        }
        if (hasFolder) {
            context?.let {
                val toast = it.getString(HyperR.string.tip_folder_cannot_move)
                ToastUtils.show(toast)
            }
            return
        }
        activity?.let {
            BookmarkFolderSelActivity.launch(
                it,
                LAUNCH_CODE,
                currentFolder,
                BookmarkFolderSelActivity.From.MOVE,
                ArrayList(selected)
            )
        }
    }

    companion object {
        /**
         * Shared request code for all activities launched here. onActivityResult checks it before
         * reloading.
         */
        private const val LAUNCH_CODE = 901
    }
}
