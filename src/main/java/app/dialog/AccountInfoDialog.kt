/*
 * Shows a URL with an account name and password read from a JSON string. Callers hand both values
 * to setData before the dialog is shown. onSaveInstanceState writes any set values to the bundle
 * and onCreate reads them back, so the lateinit fields are filled again when the fragment is
 * recreated. The view is filled in onViewCreated, and any configuration change dismisses the
 * dialog instead of redrawing it.
 */
package app.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.browser.core.base.dialog.BaseDialogFragment
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id as BrowserId
import org.json.JSONObject

class AccountInfoDialog : BaseDialogFragment() {

    lateinit var jsonString : String
    lateinit var url : String

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    /**
     * Returns this so the call can be chained, as in AccountInfoDialog().setData(json, url).
     */
    fun setData(jsonString:String , url:String):AccountInfoDialog{
        this.jsonString = jsonString
        this.url = url
        return this
    }

    private fun initView() {
        // Throws if jsonString was never set, or if the JSON lacks a "u" or "p" key, since
        // getString needs both keys.
        val job = JSONObject(jsonString)

        requireView().findViewById<TextView>(BrowserId.url_tv).text = url
        // "u" holds the account name, "p" the password
        requireView().findViewById<TextView>(BrowserId.account).text = job.getString("u")
        requireView().findViewById<TextView>(BrowserId.psw).text = job.getString("p")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        bundle?.getString("jsonString")?.let { jsonString = it }
        bundle?.getString("url")?.let { url = it }
        setStyle(STYLE_NORMAL, R.style.hu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks skip fields that setData never filled, so saving state does not
        // throw on them.
        if (::jsonString.isInitialized) outState.putString("jsonString", jsonString)
        if (::url.isInitialized) outState.putString("url", url)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.dr, viewGroup)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
