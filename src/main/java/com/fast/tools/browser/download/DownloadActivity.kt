/*
 * Screen that shows the download list. It adds the list fragment once and offers a static starter
 * that works from any Context.
 */
package com.fast.tools.browser.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.download.fragment.DownloadFragment

/** The downloads list: hosts DownloadFragment. */
class DownloadActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_download

    override fun onCreate2(savedInstanceState: Bundle?) {
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.download_container, DownloadFragment())
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DownloadActivity::class.java)
            // A context that is not an activity, such as the application, needs NEW_TASK, or
            // startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
