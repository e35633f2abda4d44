/*
 * Replaces a failed page with an inflated error layout whose button runs the caller's retry
 * callback. It acts only when the WebView is non-null and the error code is host lookup or
 * timeout.
 */
package app.browser.cleanup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fast.safe.hyper.browser.R

class WebErrorHandler {
    fun handleError(view: WebView?, errCode: Int?, desc: String?, onRetry: () -> Unit) {
        if (view != null && (errCode != null && errCode == WebViewClient.ERROR_HOST_LOOKUP || errCode != null && errCode == WebViewClient.ERROR_TIMEOUT)) {
            // When the WebView is inside a SwipeRefreshLayout, the error view is added to that
            // layout's parent, next to the refresh layout.
            var parent: ViewParent? =
                if (view.parent is SwipeRefreshLayout) view.parent.let { it?.parent } else view.parent
            if (parent is ViewGroup) {
                if (parent.childCount > 1) {
                    // Keeps only the first child, so an earlier error view is removed before a new
                    // one is added.
                    parent.removeViews(1, parent.childCount - 1)
                }
                val parentContext = parent.context
                val errorLayout = inflateErrorView(parentContext, R.layout.gu)

                errorLayout.findViewById<View>(R.id.al4).setOnClickListener { onRetry() }
                parent.addView(errorLayout)
            }
        }
    }

    private fun inflateErrorView(context: Context, id: Int): View {
        // Inflated without a root, so addView gives it the parent's default layout params.
        return LayoutInflater.from(context).inflate(id, null)
    }

    companion object
}
