/*
 * Shows six clearable record categories as rows, each paired with an image view whose selected
 * state acts as its check mark. setupViews routes clicks on every row, every image and both
 * buttons to the single onClick, and it preselects the new page, history and cache images. A tap
 * on a row or on its image flips that image's selected state. On confirm, onClick reads all six
 * states into a CleanRecords, shows a toast, posts the CleanRecords as a sticky EventBus event and
 * then calls DialogManager.dismissLoading, while cancel makes only that last call.
 */
package app.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.browser.cleanup.DialogManager
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.CleanRecords
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class CleanRecordsDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * These strings are used only as the second argument of the toggleSelected calls in onClick.
     */
    companion object {
        const val CLEAR_RECORDS_TYPE = "CLEAR_RECORDS_TYPE"
        const val ADD_LAUNCHER_TYPE = "ADD_LAUNCHER_TYPE"
        const val NOT_REMINDS_TYPE = "NOT_REMINDS_TYPE"
    }

    /**
     * Inverts isSelected, so an even number of taps on one category leaves it as it started.
     */
    private fun toggleSelected(imageView: View, flag: String) {
        imageView.isSelected = !imageView.isSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when it is called before the dialog is created, which is why
        // it sits in onCreate and not in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_clean_records, container)
    }

    /**
     * setupViews relies on requireView, which throws until onCreateView has returned a view, so it
     * is called here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The safe call means an id missing from the layout gets no listener. Every listener is
        // this fragment, so every click ends in onClick.
        requireView().findViewById<LinearLayout>(R.id.cookies_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.cookies_cb)?.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.form_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.form_cb)?.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.research_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.research_cb)?.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.new_page_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.new_page_cb)?.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.history_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.history_cb)?.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.cache_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.cache_cb)?.setOnClickListener(this)

        requireView().findViewById<Button>(R.id.cancelBt)?.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.comfirmlBt)?.setOnClickListener(this)

        // New page, history and cache start selected, while cookies, form and research start
        // unselected. Confirming at once therefore posts a CleanRecords with only those three
        // flags true.
        requireView().findViewById<AppCompatImageView>(R.id.new_page_cb)?.isSelected = true
        requireView().findViewById<AppCompatImageView>(R.id.history_cb)?.isSelected = true
        requireView().findViewById<AppCompatImageView>(R.id.cache_cb)?.isSelected = true
    }

    /**
     * Each category has two ids, its row and its image, and both branches toggle the same image.
     * For example, tapping history_Ll and then history_cb returns history_cb to selected. A click
     * on a view with no matching id falls through the when with no effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cookies_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.cookies_cb),
                    CLEAR_RECORDS_TYPE
                )
            }
            R.id.cookies_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.cookies_cb),
                    ADD_LAUNCHER_TYPE
                )
            }
            R.id.form_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.form_cb),
                    CLEAR_RECORDS_TYPE
                )
            }

            R.id.form_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.form_cb),
                    NOT_REMINDS_TYPE
                )
            }
            R.id.research_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.research_cb),
                    ADD_LAUNCHER_TYPE
                )
            }

            R.id.research_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.research_cb),
                    NOT_REMINDS_TYPE
                )
            }
            R.id.new_page_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.new_page_cb),
                    ADD_LAUNCHER_TYPE
                )
            }
            R.id.new_page_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.new_page_cb),
                    NOT_REMINDS_TYPE
                )
            }
            R.id.history_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.history_cb),
                    ADD_LAUNCHER_TYPE
                )
            }
            R.id.history_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.history_cb),
                    NOT_REMINDS_TYPE
                )
            }
            R.id.cache_cb -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.cache_cb),
                    NOT_REMINDS_TYPE
                )
            }
            R.id.cache_Ll -> {
                toggleSelected(
                    requireView().findViewById<AppCompatImageView>(R.id.cache_cb),
                    ADD_LAUNCHER_TYPE
                )
            }
            // Cancel posts no event, so the selections are discarded.
            R.id.cancelBt -> {
                DialogManager.dismissLoading()
            }
            R.id.comfirmlBt -> {
                // The flags are read from the views at confirm time, so they reflect every toggle
                // made since setupViews.
                val clearRecordInfo =
                    CleanRecords()
                clearRecordInfo.isCleanForm =
                    requireView().findViewById<AppCompatImageView>(R.id.form_cb).isSelected
                clearRecordInfo.isCleanCookies =
                    requireView().findViewById<AppCompatImageView>(R.id.cookies_cb).isSelected
                clearRecordInfo.isCleanResearch =
                    requireView().findViewById<AppCompatImageView>(R.id.research_cb).isSelected
                clearRecordInfo.isCleanNewPage =
                    requireView().findViewById<AppCompatImageView>(R.id.new_page_cb).isSelected
                clearRecordInfo.isCleanHistroy =
                    requireView().findViewById<AppCompatImageView>(R.id.history_cb).isSelected
                clearRecordInfo.isCleanCache =
                    requireView().findViewById<AppCompatImageView>(R.id.cache_cb).isSelected
                ToastUtils.showToast(getString(R.string.toast_clear_records))
                // Because the event is sticky, EventBus keeps the last CleanRecords and also
                // delivers it to subscribers that register after this post.
                EventBus.getDefault().postSticky(clearRecordInfo)
                DialogManager.dismissLoading()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The fragment holds no view fields, so there is nothing to release when its view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
