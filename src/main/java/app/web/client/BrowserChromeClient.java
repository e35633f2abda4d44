package app.web.client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fast.tools.base.R;
import com.fast.tools.base.coustom.widget.web.BrowserWebView;

import com.fast.tools.base.widget.dialog.DialogFactory;

/**
 * This class is a subclass of {@link WebChromeClient} and is to replace customised dialog
 * for WebView.
 */
public class BrowserChromeClient extends WebChromeClient {
    
    public BrowserWebView.Listener listener;
    
    public void setListener(BrowserWebView.Listener listener) {
        this.listener = listener;
    }
    
    /**
     * This method is to intercept javascript trigered alert event and show customised one
     */
    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        String title = view.getContext().getString(R.string.text_tip);
        
        // Because true is returned below, the page's script waits until result.confirm() is
        // called. The OK button is the only path that confirms it.
        Dialog dialog = DialogFactory.createDialog(view.getContext(), message, title,
                android.R.string.ok, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                result.confirm();
                
            }
        });
        // The dialog is not cancelable, so back or outside taps cannot close it and leave the
        // result unconfirmed.
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }
    
    /**
     * This method is to notify web view display progress
     *
     * @param newProgress loading progress percentage
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100.
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
    
    /**
     * This method is to notify web view with received Title
     *
     * @param view Current web page view
     * @param title Received title from web page
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null && !TextUtils.isEmpty(title)) {
            // Titles that are a data:text/html URL are dropped. Empty titles, or a missing
            // listener, also send nothing.
            if (title.startsWith("data:text/html")) {
                
            } else {
                listener.onTitleReceived(title);
            }
        }
    }
}
