/*
 * Runs the novel reader for a book passed as JSON. Loading is a chain through NovelVM: the chapter
 * list comes first, loadChapters then runs on the IO dispatcher, and the pages of one chapter
 * arrive through pagesLiveData, which sets the current chapter and page and rebuilds the pager.
 * Taps at the screen edges turn pages or open the next or previous chapter, and the chapter dialog
 * can jump to any chapter. Unlocking takes two steps: unlockByAd records the pending chapter and
 * shows the rewarded ad, and only a reward event from the ad bus stores the unlock and reloads the
 * chapter. History is saved on every page change, but never for locked or empty pages.
 */
package com.fast.tools.browser.ui.novel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ad.command.AdRewardCommand
import app.core.ad.bus.EventBus
import app.core.util.PrefsHelper
import app.model.PageDetail
import app.ui.util.setOnSafeClickListener
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.BookChapter
import com.fast.tools.browser.data.model.NovelHistoryBean
import com.fast.tools.browser.data.model.NovelLockBean
import com.fast.tools.browser.data.model.NovelReadBean
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.ui.novel.widget.SingleDirectionViewPager
import com.fast.tools.browser.ui.novel.widget.SwipeBackLayout
import com.fast.tools.browser.vm.NovelVM
import com.fast.tools.browser.widget.VectorImageButton
import com.google.gson.Gson
import com.jalvator.ads.optAdApi.renderview.IRenderView
import device.info.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fast.safe.hyper.browser.R as AppR

/**
 * The novel reader: the book's chapter list, the opening chapter (from the saved history), the
 * chapter's pages in a pager turned by taps, locked chapters unlocked through the rewarded ad, and
 * the read, history and chapter-count records.
 */
class NovelChapterActivity : AppCompatActivity() {

    val novelVM: NovelVM by ViewModelLazy(
        NovelVM::class,
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        ViewModelExtrasProducer(null, this)
    )

    var book: Book? = null

    /** Opened from the app's own screens: the saved position of the book is used. */
    var shouldUseLocalHistory = true
    /**
     * currentSource and currentType are passed unchanged to every loadChapter call.
     */
    var currentSource = 0
    var currentType = 0
    var isAdAnimating = false
    /**
     * Destroyed in onDestroy, but only while the ad container is visible.
     */
    var adView: IRenderView? = null

    private var chapters: List<BookChapter> = emptyList()
    private var pages: List<PageDetail> = emptyList()
    private var currentChapter = 0
    private var currentPage = 0
    /**
     * Kept so that onDestroy can stop listening for reward events.
     */
    private var rewardDisposable: Disposable? = null

    /** The chapter waiting for the rewarded ad to finish; null when no unlock was asked. */
    private var unlockPending: BookChapter? = null

    private val adapter by lazy { PageAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_novel_chapter)
        book = intent.getStringExtra(KEY_BOOK)?.let { Gson().fromJson(it, Book::class.java) }
        shouldUseLocalHistory = intent.getBooleanExtra(KEY_FROM_HOME, true)
        val current = book
        // Without a book there is nothing to load, so the screen closes before any pager or
        // observer is set up.
        if (current == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_book_name).text = current.book_name
        setupPager()
        findViewById<View>(R.id.ll_empty).setOnSafeClickListener(onClickListener = EmptyListClickListener(this))
        findViewById<VectorImageButton>(R.id.iv_list).setOnClickListener { showChapterList() }
        findViewById<View>(R.id.tv_unlock).setOnSafeClickListener { unlockByAd() }

        novelVM.chaptersLiveData().observe(this) { onChaptersLoaded(it) }
        novelVM.pagesLiveData.observe(this) { onPagesLoaded(it) }
        novelVM.errorLiveData.observe(this) { showEmpty() }

        // Subscribed for the whole life of the activity; events are delivered on the main thread,
        // where onReward reads and clears unlockPending.
        rewardDisposable = EventBus.get().toObservable(AdRewardCommand::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onReward(it) }

        lifecycleScope.launch { novelVM.fetchChapterList(current.book_id) }
    }

    private fun setupPager() {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#FF333333")
        // 18 sp converted to pixels for this screen's density.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
        try {
            // If the font cannot be loaded, the default typeface is kept.
            paint.typeface = ResourcesCompat.getFont(this, AppR.font.a)
        } catch (e: Exception) {
        }
        val metrics = resources.displayMetrics
        // The paint and page size are handed to the view model before any chapter loads: the
        // screen width less 32 dp and the screen height less 120 dp.
        novelVM.pagePaint = paint
        novelVM.pageWidth = metrics.widthPixels - DensityUtils.dpToPx(32f)
        novelVM.pageHeight = metrics.heightPixels - DensityUtils.dpToPx(120f)
        val vp = findViewById<SingleDirectionViewPager>(R.id.vp)
        vp.adapter = adapter
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // Every page turn, by swipe or by tap, is saved at once.
                saveHistory()
            }
        })
    }

    private fun onChaptersLoaded(list: ArrayList<BookChapter>?) {
        val current = book ?: return
        // A null or empty chapter list shows the empty state, and nothing further loads.
        if (list.isNullOrEmpty()) {
            showEmpty()
            return
        }
        chapters = list
        novelVM.uploadReports()
        lifecycleScope.launch(Dispatchers.IO) { loadChapters(this@NovelChapterActivity, current, list) }
    }

    private fun onPagesLoaded(list: List<PageDetail>) {
        // An empty page list changes nothing, so the previous chapter stays on screen.
        if (list.isEmpty()) return
        pages = list
        // The chapter index comes from the pages themselves, so it is right whether the load came
        // from history, the dialog or an unlock.
        currentChapter = list[0].chapter_position
        currentPage = novelVM.startPage
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        val locked = list[0].isLocked
        findViewById<LinearLayout>(R.id.ll_lock).visibility = if (locked) View.VISIBLE else View.GONE
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page fragment for the
        // new chapter.
        adapter.notifyDataSetChanged()
        findViewById<SingleDirectionViewPager>(R.id.vp).setCurrentItem(currentPage, false)
        // Reads and the chapter counter count only unlocked chapters, and every load counts, so
        // opening the same chapter again adds 1 again.
        if (!locked) {
            val current = book ?: return
            NovelReadBean.addRead(current.book_id)
            val prefs = PrefsHelper.getInstance()
            prefs.putInt("novel_chapter_count", prefs.getInt("novel_chapter_count", 0) + 1)
            saveHistory()
        }
    }

    private fun saveHistory() {
        val current = book ?: return
        // Pages that are locked or not yet loaded are never written as history.
        if (pages.isEmpty() || pages[0].isLocked) return
        // Stores the chapter and the page together with the totals, e.g. chapter 2, page 3, in a
        // 40-chapter book whose chapter has 12 pages.
        NovelHistoryBean.addHistory(current, currentChapter, currentPage, chapters.size, pages.size)
    }

    private fun showEmpty() {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.title_ll).visibility = View.VISIBLE
        findViewById<VectorImageButton>(R.id.iv_list).visibility = View.GONE
    }

    /** Opens chapter [index] of the list at its first page. */
    fun openChapter(index: Int) {
        val current = book ?: return
        // An index outside the list, such as -1 or the list size, is ignored.
        val chapter = chapters.getOrNull(index) ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            // The list index is passed on as the chapter's position.
            novelVM.loadChapter(current.book_id, currentSource, currentType, chapter, index, 0, 0)
        }
    }

    private fun showChapterList() {
        val locked = getString(AppR.string.novels_locked_mark)
        // Chapters with is_locked equal to 1 get the locked mark after their title; the index the
        // dialog returns is a list index, used as such by openChapter.
        val titles = chapters.map { if (it.is_locked == 1) it.chapter_title + " " + locked else it.chapter_title }
        AlertDialog.Builder(this)
            .setTitle(AppR.string.novels_chapters)
            .setItems(titles.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                openChapter(which)
            }
            .setNegativeButton(AppR.string.novels_cancel, DismissListener)
            .show()
    }

    /** Asks for the rewarded ad; only its reward (AdRewardCommand) unlocks the chapter. */
    private fun unlockByAd() {
        // currentChapter is used here as an index into the chapter list; a chapter that is not
        // locked returns without showing an ad.
        val chapter = chapters.getOrNull(currentChapter) ?: return
        if (chapter.is_locked != 1) return
        unlockPending = chapter
        BrowserAdUtil.showAd(this, REWARD_POSITION, null, true)
    }

    private fun onReward(command: AdRewardCommand) {
        // Reward events with no unlock pending, e.g. from an ad shown on another screen, are
        // ignored.
        val chapter = unlockPending ?: return
        val current = book ?: return
        // Cleared before the reward check, so an ad that gave no reward needs a new tap on unlock.
        unlockPending = null
        if (!command.isReward) return
        lifecycleScope.launch(Dispatchers.IO) {
            val bean = NovelLockBean()
            bean.lock_book_id = current.book_id
            bean.lock_chapter_id = chapter.chapter_id
            bean.uploaded = 0
            // The unlock is saved locally with uploaded set to 0 before the chapter is reloaded.
            BrowserDB.getInstance().novelLockDao().insert(bean)
            // The chapter in memory is marked open as well, so the chapter dialog no longer shows
            // the lock mark.
            chapter.is_locked = 0
            withContext(Dispatchers.Main) { novelVM.uploadReports() }
            // Reloads the same chapter by its position through the normal page path.
            novelVM.loadChapter(current.book_id, currentSource, currentType, chapter, chapter.chapter_position, 0, 0)
        }
    }

    /** Not opened from the app's screens: the book starts at its first chapter. */
    fun applyHistoryFromBrowser() {
        currentChapter = 0
        currentPage = 0
    }

    fun updateHistoryBean(bean: NovelHistoryBean) {
        currentChapter = bean.view_chapter
        currentPage = bean.view_count
    }

    fun onCenterAreaClick() {
        val list = findViewById<VectorImageButton>(R.id.iv_list)
        list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun onLeftAreaClick() {
        // For example, on page 0 of chapter 3 a left tap opens chapter 2, while on page 2 it only
        // shows page 1.
        if (currentPage > 0) {
            findViewById<SingleDirectionViewPager>(R.id.vp).currentItem = currentPage - 1
        } else if (currentChapter > 0) {
            openChapter(currentChapter - 1)
        }
    }

    fun onRightAreaClick() {
        // For example, with 5 pages, index 4 is the last page, so a right tap opens the next
        // chapter; on the last chapter nothing happens.
        if (currentPage < pages.size - 1) {
            findViewById<SingleDirectionViewPager>(R.id.vp).currentItem = currentPage + 1
        } else if (currentChapter < chapters.size - 1) {
            openChapter(currentChapter + 1)
        }
    }

    override fun onDestroy() {
        // Disposed first, so no reward event reaches an activity that is being destroyed.
        rewardDisposable?.dispose()
        if (findViewById<SwipeBackLayout>(R.id.sw_ad)?.visibility == View.VISIBLE) {
            adView?.destroy()
            adView = null
        }
        super.onDestroy()
    }

    private inner class PageAdapter :
        FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pages.size

        override fun getItem(position: Int): Fragment {
            val fragment = NovelPageFragment()
            fragment.setPageDetail(pages[position])
            return fragment
        }

        /**
         * Every data change drops all cached page fragments, so a new chapter never shows the
         * pages of the old one.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }

    companion object {
        private const val KEY_BOOK = "book"
        private const val KEY_FROM_HOME = "from_home"
        private const val REWARD_POSITION = "Reward_video"

        fun start(context: Context, book: Book, fromHome: Boolean) {
            val intent = Intent(context, NovelChapterActivity::class.java)
            intent.putExtra(KEY_BOOK, Gson().toJson(book))
            intent.putExtra(KEY_FROM_HOME, fromHome)
            // Starting an activity from a context that is not an activity requires the new-task
            // flag.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
