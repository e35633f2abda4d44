/*
 * Shows the decoded content of a scanned code and offers only the actions that fit its kind.
 * handleResult reads a ScanResult from the launching intent, copies its fields into string
 * properties, and hands the code and content types to showResult. showResult first fills every
 * action row with an icon, a label and a click handler, then shows a text preview and reveals only
 * the rows for the detected type. The handlers read the string properties at tap time, so
 * handleResult must have filled them before any row is visible. Opening a URL or adding a bookmark
 * is passed to other screens as sticky EventBus events, while dialing, SMS, Wi-Fi settings and
 * copying use system intents or the clipboard directly.
 */
package com.fast.tools.browser.hwscan

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.TextView
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R.id
import com.fast.tools.browser.navigation.model.AddBookmark
import com.fast.tools.browser.navigation.model.ScanResult
import com.fast.tools.browser.widget.ShowScanResultItemView
import app.base.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Layouts, strings and drawables come from one R class, while view ids come from the separately
 * imported R.id of another package, so both must stay in sync with the layout file.
 */
class ShowScanResultActivity: BaseActivity() {

    /**
     * Filled lazily by findCachedView with one entry per id that resolved, and held for the
     * activity's lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var scanResult: ScanResult? = null
    /**
     * These start empty, but after handleResult they are never empty for absent data, because a
     * null field is stored as the text "null".
     */
    private var codeType: String = ""
    private var resultType: String = ""
    private var text: String = ""

    private var wifiName: String = ""
    private var wifiPassword: String = ""

    private var navigationName: String = ""
    private var url: String = ""

    private var tel: String = ""

    /**
     * The scanned text is appended as is, without URL encoding, so scanning "milk" yields this
     * prefix followed by "milk".
     */
    private var searchUrl = "https://www.amazon.com/gp/search?ie=UTF8&linkCode=ur2&linkId=YOUR_LINK_ID&camp=1789&creative=9325&index=aps&keywords="

    override fun getLayoutId(): Int {
        return R.layout.activity_show_scan_result
    }

    /**
     * Click handlers are installed in setClickActions during showResult instead of here.
     */
    override fun initListener() {

    }

    /**
     * Entry point of the whole result flow: read the intent, fill the fields, build and reveal the
     * action rows.
     */
    override fun initData() {
        handleResult()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.status_bar)
        titleBar.setSubPageTitle(R.string.text_scan_result)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
     * call, so no call permission is involved.
     */
    fun dialPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    fun copyToClipboard(content: String) {
        // The safe cast yields null instead of throwing when the service is missing or of another
        // type, and the ?. call then skips the copy.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setText(content)
        ToastUtils.showToast(getString(R.string.text_copy_succeed))
    }

    fun handleResult() {
        // A missing "SCAN_RESULT" extra or one of another type leaves scanResult null instead of
        // throwing.
        scanResult = intent.getSerializableExtra("SCAN_RESULT")
                as? ScanResult
        // Calling toString on a nullable gives the text "null" when scanResult or the field is
        // null, so codeType becomes "null", matches no type in showResult, and no action row is
        // revealed.
        codeType = scanResult?.codeType.toString()
        resultType = scanResult?.contentType.toString()
        text = scanResult?.txt.toString()

        wifiName = scanResult?.wifiName.toString()
        wifiPassword = scanResult?.wifiPassword.toString()

        navigationName = scanResult?.navigationName.toString()
        url = scanResult?.url.toString()

        tel = scanResult?.tel.toString()

        getLogTag() + " handleResult: codeType is $codeType"
        getLogTag() + " handleResult: resultType is $resultType"
        getLogTag() + " handleResult: result is $text"

        getLogTag() + " handleResult: codeType is $codeType"
        getLogTag() + " handleResult: wifiName is $wifiName"
        getLogTag() + " handleResult: wifiPasswrod is $wifiPassword"
        getLogTag() + " handleResult: navigationName is $navigationName"
        getLogTag() + " handleResult: navigationUrl is $url"
        getLogTag() + " handleResult: tel is $tel"

        // The preview shown is the txt field, not the url or tel fields.
        showResult(codeType, resultType, text)
    }

    // Looks up a view by id and caches it for later calls.
    private fun findCachedView(viewId: Int): View? {
        // Only successful lookups are stored, so an id missing from the layout is searched again
        // on every call.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    fun showResult(
        codeType: String,
        resultType: String,
        result: String) {
        // Runs first so that every row already has its label and handler before any row is made
        // visible below.
        setItemValues()
        // A result of 620 characters is cut to its first 500 plus "...", giving 503 shown
        // characters, while one of exactly 500 is shown whole.
        if (result.length > 500) {
            val res = result.substring(0, 500)
            val str = "$res..."
            val contentTv = findCachedView(id.content_tv) as? TextView
            contentTv?.text = str
        } else {
            val contentTv = findCachedView(id.content_tv) as? TextView
            contentTv?.text = result
        }

        // Checked before resultType, so for this code type the content type is ignored entirely.
        if (codeType == "ONE_CODE_TYPE") {
            // Reveals the product search, web search and copy rows, and in each branch that shows
            // copy_ss its companion v_copy_ss is set GONE.
            val ymsSs = findCachedView(id.yms_ss)
                as? ShowScanResultItemView
            ymsSs?.visibility = View.VISIBLE
            val vYmsSs = findCachedView(id.v_yms_ss)
            vYmsSs?.visibility = View.VISIBLE
            val netResearchSs = findCachedView(id.net_research_ss)
                as? ShowScanResultItemView
            netResearchSs?.visibility = View.VISIBLE
            val vNetResearchSs = findCachedView(id.v_net_research_ss)
            vNetResearchSs?.visibility = View.VISIBLE
            val copySs = findCachedView(id.copy_ss)
                as? ShowScanResultItemView
            copySs?.visibility = View.VISIBLE
            val vCopySs = findCachedView(id.v_copy_ss)
            vCopySs?.visibility = View.GONE
        } else {
            // Rows not named in a branch are not touched and keep the visibility the layout gives
            // them, so an unknown resultType reveals nothing.
            when (resultType) {
                "TXT_TYPE" -> {
                    val netResearchSs = findCachedView(id.net_research_ss)
                            as? ShowScanResultItemView
                    netResearchSs?.visibility = View.VISIBLE
                    val vNetResearchSs = findCachedView(id.v_net_research_ss)
                    vNetResearchSs?.visibility = View.VISIBLE
                    val copySs = findCachedView(id.copy_ss)
                            as? ShowScanResultItemView
                    copySs?.visibility = View.VISIBLE
                    val vCopySs = findCachedView(id.v_copy_ss)
                    vCopySs?.visibility = View.GONE
                }
                "WIFI_TYPE" -> {
                    // Reveals the settings row and both copy rows, and the password row's own
                    // companion view is left as the layout sets it.
                    val openWifiSs = findCachedView(id.open_wifi_ss)
                            as? ShowScanResultItemView
                    openWifiSs?.visibility = View.VISIBLE
                    val vOpenWifiSs = findCachedView(id.v_open_wifi_ss)
                    vOpenWifiSs?.visibility = View.VISIBLE
                    val copyWifiNameSs = findCachedView(id.copy_wifi_name_ss)
                            as? ShowScanResultItemView
                    copyWifiNameSs?.visibility = View.VISIBLE
                    val vCopyWifiNameSs = findCachedView(id.v_copy_wifi_name_ss)
                    vCopyWifiNameSs?.visibility = View.VISIBLE
                    val copyWifiPasswordSs = findCachedView(id.copy_wifi_passwrod_ss)
                            as? ShowScanResultItemView
                    copyWifiPasswordSs?.visibility = View.VISIBLE
                }
                "NAVIGATION_TYPE" -> {
                    // A link result can be opened, bookmarked or copied, with the bookmark using
                    // navigationName as its title.
                    val openLinkSs = findCachedView(id.open_link_ss)
                            as? ShowScanResultItemView
                    openLinkSs?.visibility = View.VISIBLE
                    val vOpenLinkSs = findCachedView(id.v_open_link_ss)
                    vOpenLinkSs?.visibility = View.VISIBLE
                    val addToNavigationSs = findCachedView(id.add_to_navigation_ss)
                            as? ShowScanResultItemView
                    addToNavigationSs?.visibility = View.VISIBLE
                    val vAddToNavigationSs = findCachedView(id.v_add_to_navigation_ss)
                    vAddToNavigationSs?.visibility = View.VISIBLE
                    val copySs = findCachedView(id.copy_ss)
                            as? ShowScanResultItemView
                    copySs?.visibility = View.VISIBLE
                    val vCopySs = findCachedView(id.v_copy_ss)
                    vCopySs?.visibility = View.GONE
                }
                "TEL_TYPE" -> {
                    // A phone result can be dialed, messaged or copied, all using the tel field.
                    val callPhoneSs = findCachedView(id.call_phone_ss)
                            as? ShowScanResultItemView
                    callPhoneSs?.visibility = View.VISIBLE
                    val vCallPhoneSs = findCachedView(id.v_call_phone_ss)
                    vCallPhoneSs?.visibility = View.VISIBLE
                    val sendMessageSs = findCachedView(id.send_message_ss)
                            as? ShowScanResultItemView
                    sendMessageSs?.visibility = View.VISIBLE
                    val vSendMessageSs = findCachedView(id.v_send_message_ss)
                    vSendMessageSs?.visibility = View.VISIBLE
                    val copySs = findCachedView(id.copy_ss)
                            as? ShowScanResultItemView
                    copySs?.visibility = View.VISIBLE
                    val vCopySs = findCachedView(id.v_copy_ss)
                    vCopySs?.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Each row gets its icon and label only when getDrawable returns non-null, and rows missing
     * from the layout are skipped by the ?. calls.
     */
    fun setItemValues() {
        val callPhoneIcon = getDrawable(R.drawable.ic_call_phone)
        callPhoneIcon?.let {
            val view = findCachedView(id.call_phone_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_make_call)) }

        val sendMessageIcon = getDrawable(R.drawable.ic_send_message)
        sendMessageIcon?.let {
            val view = findCachedView(id.send_message_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_send_sms)) }

        val ymsIcon = getDrawable(R.drawable.ic_search_amazon)
        ymsIcon?.let {
            val view = findCachedView(id.yms_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_search_amazon)) }

        val netResearchIcon = getDrawable(R.drawable.ic_search_web)
        netResearchIcon?.let {
            val view = findCachedView(id.net_research_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_search_web)) }

        val copyIcon = getDrawable(R.drawable.ic_copy)
        copyIcon?.let {
            val view = findCachedView(id.copy_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_copy_to_Clipboard))}

        val openWifiIcon = getDrawable(R.drawable.ic_open_wifi)
        openWifiIcon?.let {
            val view = findCachedView(id.open_wifi_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_open_wifi_setting)) }

        val copyWifiNameIcon = getDrawable(R.drawable.ic_copy)
        copyWifiNameIcon?.let {
            val view = findCachedView(id.copy_wifi_name_ss)
                    as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_copy_network_name)) }

        val copyWifiPasswordIcon = getDrawable(R.drawable.ic_copy)
        copyWifiPasswordIcon?.let {
            val view = findCachedView(id.copy_wifi_passwrod_ss)
                    as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_copy_network_password)) }

        val openLinkIcon = getDrawable(R.drawable.ic_open_url)
        openLinkIcon?.let {
            val view = findCachedView(id.open_link_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_open_url)) }

        val openLinkIcon2 = getDrawable(R.drawable.ic_open_url)
        openLinkIcon2?.let {
            val view = findCachedView(id.open_link_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_open_url)) }

        val addToNavigationIcon = getDrawable(R.drawable.ic_add_bookmark)
        addToNavigationIcon?.let {
            val view = findCachedView(id.add_to_navigation_ss)
                as? ShowScanResultItemView
            view?.setValue(it, getString(R.string.text_add_to_bookmark)) }
        // Called last, so labels and click handlers are always installed together in one pass.
        setClickActions()
    }

    /**
     * Each row gets an anonymous ClickAction; the handlers capture the activity, not the current
     * values, so they see whatever the fields hold when tapped.
     */
    fun setClickActions() {
        val callPhoneSs = findCachedView(id.call_phone_ss)
            as? ShowScanResultItemView
        callPhoneSs?.setClickAction(object:
                ShowScanResultItemView.ClickAction{
            override fun onClick() {
                // Uses the field's value at tap time, which is the text "null" when the scan had
                // no phone number.
                dialPhone(tel)
            }
        })

        val sendMessageSs = findCachedView(id.send_message_ss)
            as? ShowScanResultItemView
        sendMessageSs?.setClickAction(object:
                ShowScanResultItemView.ClickAction{
            override fun onClick() {
                // An empty body leaves the message blank, and sendSms does nothing at all for
                // numbers that fail its format check.
                sendSms(tel,"")
            }
        })

        val ymsSs = findCachedView(id.yms_ss)
            as? ShowScanResultItemView
        ymsSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                // finish only schedules the close, so the post below still runs. Because the post
                // is sticky, a subscriber that registers later still receives the event, and the
                // url is the search prefix plus the raw scanned text.
                finish()
                val result = ScanResult().apply {
                    url = searchUrl+text
                }
                EventBus.getDefault().postSticky(result)
            }
        })

        val netResearchSs = findCachedView(id.net_research_ss)
            as? ShowScanResultItemView
        netResearchSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                finish()
                val result = ScanResult().apply {
                    // Unlike the product search, the raw scanned text is sent as the url with no
                    // search prefix.
                    url = text
                }
                EventBus.getDefault().postSticky(result)
            }
        })

        val copySs = findCachedView(id.copy_ss)
            as? ShowScanResultItemView
        copySs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                copyToClipboard(text)
            }
        })

        val openWifiSs = findCachedView(id.open_wifi_ss)
            as? ShowScanResultItemView
        openWifiSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                // Only opens the system Wi-Fi screen; no connection is made with wifiName or
                // wifiPassword, which the user copies through the rows below.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        })

        val copyWifiNameSs = findCachedView(id.copy_wifi_name_ss)
                as? ShowScanResultItemView
        copyWifiNameSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                copyToClipboard(wifiName)
            }
        })

        val copyWifiPasswordSs = findCachedView(id.copy_wifi_passwrod_ss)
                as? ShowScanResultItemView
        copyWifiPasswordSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                copyToClipboard(wifiPassword)
            }
        })

        val openLinkSs = findCachedView(id.open_link_ss)
            as? ShowScanResultItemView
        openLinkSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                finish()
                val result = ScanResult().apply {
                    // The qualifier is required because inside apply a bare url means the new
                    // ScanResult's own property, so url = url would assign that property to
                    // itself.
                    url = this@ShowScanResultActivity.url
                }
                EventBus.getDefault().postSticky(result)
            }
        })

        val addToNavigationSs = findCachedView(id.add_to_navigation_ss)
            as? ShowScanResultItemView
        addToNavigationSs?.setClickAction(object:
            ShowScanResultItemView.ClickAction{
            override fun onClick() {
                // The activity stays open after this, unlike the URL actions, which finish before
                // posting.
                addBookmark(navigationName, url)
            }
        })
    }

    override fun onResume() {
        super.onResume()

    }
    /**
     * use intent to send sms without need permission
     *
     * @param phoneNumber : receiver's phone number
     * @param body : message content
     */
    fun sendSms(phoneNumber: String, body: String?) {
        // A value with letters, such as the text "null", fails this check, and such numbers are
        // ignored with no message to the user.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
            // "sms_body" is the extra key that messaging apps read for prefilled text.
            smsIntent.putExtra("sms_body", body)
            startActivity(smsIntent)
        }
    }

    /**
     * Posted sticky, so EventBus keeps only the latest AddBookmark, and a second tap before any
     * subscriber reads it replaces the first.
     */
    fun addBookmark(name: String, url: String) {
        val addBookmark = AddBookmark().apply {
            this.title = name
            this.url = url
        }
        EventBus.getDefault().postSticky(addBookmark)
    }
}
