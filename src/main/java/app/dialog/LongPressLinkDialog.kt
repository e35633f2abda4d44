/*
 * Shows a menu of actions for one long-pressed link. The caller passes the URL and title through
 * setLinkInfo before showing the dialog, and onSaveInstanceState and onCreate carry both values
 * across recreation. onViewCreated builds a header with the title plus six icon rows (initViews),
 * then attaches one listener per row (setListeners). Each row acts on linkUrl or title: opening
 * through HoldAllUtils, copying to the clipboard, sharing through a chooser, or posting a
 * PagefindSwitch event, and then closes the dialog with dismissAllowingStateLoss. The page-find
 * row is the one exception: it returns early and leaves the dialog open when the current tab is
 * persistent.
 */
package app.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.AppContextHolder
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import app.browser.cleanup.ContentSettings
import app.browser.cleanup.ImageEffects
import app.browser.misc.tabs.TabManagerFacade
import app.browser.core.feature.navigation.icon.DownloadIconConfig
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id as BrowserId
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.widget.HoldAllItemView
import org.greenrobot.eventbus.EventBus

class LongPressLinkDialog : BaseDialogFragment() {
    private val tag = "LongPressLinkDialog"

    private val settings = ContentSettings()
    var downloadSuccess = false

    /**
     * Both linkUrl and title stay empty strings until setLinkInfo is called or saved state
     * restores them, and every action reads them at the moment it fires.
     */
    var linkUrl: String = ""
    var title: String = ""

    /**
     * Fixed when the instance is constructed: the current millisecond count followed by ".png".
     */
    private val downloadName = System.currentTimeMillis().toString() + ".png"
    /**
     * Call before the view is created, because initViews reads title only once, when it builds the
     * header.
     */
    fun setLinkInfo(longPressImagePath: String, title: String) {
        this.linkUrl = longPressImagePath
        this.title = title
    }

    fun copyToClipboard(content: String) {
        // The clipboard comes from the application context, but getString below still needs the
        // fragment to be attached.
        val clipboard =
            AppContextHolder.getInstance().context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Setting text replaces the current primary clip with plain text.
        clipboard.text = content
        ToastUtils.show(getString(R.string.zh))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun getLogTag(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.hu)
        // A key missing from the bundle falls back to the current field value instead of null.
        if (savedInstanceState != null) {
            linkUrl = savedInstanceState.getString("linkUrl") ?: linkUrl
            title = savedInstanceState.getString("title") ?: title
        }
    }

    /**
     * Android recreates the fragment with its empty constructor, so without these entries a
     * restored dialog would have empty linkUrl and title.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("linkUrl", linkUrl)
        outState.putString("title", title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.df, container)
    }

    override fun onResume() {
        super.onResume()
    }

    fun initViews() {
        val message = "$tag init: DownloadIcon.externalFilesPath is:${DownloadIconConfig.externalFilesPath}"
        requireView().findViewById<TextView>(BrowserId.head_tv).setText(title)
        // decodeResource returns null when the resource cannot be decoded as a bitmap; let then
        // skips the rounded header image.
        BitmapFactory.decodeResource(resources, R.mipmap.r)?.let {
            ImageEffects.setRoundedBitmap(
                requireView().findViewById<ImageView?>(BrowserId.head_iv), it, 12, true
            )
        }

        val isBlockImages = settings.isBlockImages()
        // Like every row below, this one is only filled when the drawable resolves and the row
        // view exists.
        val open_drawable = activity?.getDrawable(R.drawable.a21)
        if (open_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_open)
                ?.setValue(open_drawable, getString(R.string.a20))
        }

        val no_open_drawable = activity?.getDrawable(R.drawable.a1r)
        if (no_open_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_no_open)
                ?.setValue(no_open_drawable, getString(R.string.a1y))
        }

        val copy_image_link_drawable = activity?.getDrawable(R.drawable.zo)
        if (copy_image_link_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_copy_image_link)
                ?.setValue(copy_image_link_drawable, getString(R.string.zk))
        }

        val copy_link_title_drawable = activity?.getDrawable(R.drawable.zt)
        if (copy_link_title_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_copy_link_title)
                ?.setValue(copy_link_title_drawable, getString(R.string.zi))
        }

        val share_drawable = activity?.getDrawable(R.drawable.zm)
        if (share_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_share)
                ?.setValue(share_drawable, getString(R.string.a3t))
        }

        val page_find_drawable = activity?.getDrawable(R.drawable.a2b)
        if (page_find_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_page_find)
                ?.setValue(page_find_drawable, getString(R.string.a0h))
        }
    }

    fun setListeners() {
        requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_open)?.setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            // The URL and true are handed to HoldAllUtils; what that helper does with them is
            // decided there, and the dialog closes afterwards.
            override fun onAction() {
                HoldAllUtils.postScanResultNewTag(linkUrl, true)
                dismissAllowingStateLoss()
            }

        })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_no_open).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Same flow as the open row, but it goes through postScanResultNoTag.
                HoldAllUtils.postScanResultNoTag(linkUrl, true)
                dismissAllowingStateLoss()
            }

        })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_copy_image_link).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Copies the URL, while the copy-link-title row below copies title instead.
                copyToClipboard(linkUrl)
                dismissAllowingStateLoss()
            }

        })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_share).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                val context = AppContextHolder.getInstance().context
                // shareLink returns without starting anything when the fragment is detached, but
                // the dialog is dismissed either way.
                shareLink()
                dismissAllowingStateLoss()
            }

        })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_copy_link_title)
            .setSwitchAction(object :
                HoldAllItemView.SwitchListener {
                override fun onChanged(isChecked: Boolean) {
                    val message = "${getLogTag()}  isChecked: result is: $isChecked"
                }

                override fun onAction() {
                    copyToClipboard(title)
                    dismissAllowingStateLoss()
                }

            })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_page_find).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // getLastTab may return null, and the safe call then gives a null tab.
                val currentTab = TabManagerFacade.getLastTab()?.tab
                // A persistent tab stops the action before the event is posted and before
                // dismissal, so the dialog stays open. A null tab does not stop it.
                if (currentTab != null && currentTab.isPersistent()) return
                val event = PagefindSwitch()
                EventBus.getDefault().post(event)
                dismissAllowingStateLoss()
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled before listeners are attached, and both need the view that onCreateView
        // returned.
        initViews()
        setListeners()
    }

    /**
     * Builds a plain-text ACTION_SEND carrying linkUrl and wraps it in a system chooser titled
     * "share".
     */
    fun shareLink() {
        val message = "$tag share: isDownloadSuccess is:$downloadSuccess"
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkUrl)
        // The flag is set on the inner send intent, not on the chooser returned by createChooser.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The null check runs before requireContext, which would throw on a detached fragment, so
        // a late tap just does nothing.
        if (context == null) return
        val shareIntent = Intent.createChooser(sendIntent, "share")
        requireContext().startActivity(shareIntent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
