package app.web.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast.tools.base.R;
import com.fast.tools.base.utils.NetworkUtils;

import app.util.MemoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is a subclass of {@link WebViewClient}
 */
public class BrowserWebViewClient extends WebViewClient {
    
    /**
     * Both scheme lists are matched against the lowercased URL, so these prefixes must stay
     * lowercase.
     */
    public static final String [] WEB_SCHEMES = { "http://", "https://", "ftp://" };
    
    public static final String [] MARKET_SCHEMES = { "market://", "mailto:", "tel:" };
    
    public Map<String, String> headers = new HashMap<String, String>();
    
    public List<String> visitedUrls;
    
    public BrowserWebViewClient(Context context) {
    }
    
    /**
     * This method is invoked when web view finishes loading a page
     * @param view Web view
     * @param url current web page url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        super.onPageFinished(view, url);
        // Network images are always allowed once a page has finished loading.
        view.getSettings().setBlockNetworkImage(false);
        // A finished page whose URL is a market, mail or phone link is handed out of the WebView.
        for (String scheme : MARKET_SCHEMES) {
            if (url.toLowerCase().startsWith(scheme)) {
                handleExternalUrl(view.getContext(), url);
                break;
            }
        }
    }
    
    /**
     * This method handles an external url only the first time it is seen
     * @param context current activity context
     * @param url current web page url
     */
    public final void handleExternalUrl(Context context, String url) {
        // Each distinct URL is opened at most once per client. Matching uses exact string
        // equality, so differences in case or spacing count as a new URL. The list is created on
        // first use.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean shouldInsert = true;
        if (visitedUrls != null) {
            for (int i = 0, len = visitedUrls.size(); i < len; i++) {
                if (visitedUrls.get(i).equals(url)) {
                    shouldInsert = false;
                    break;
                }
            }
        } else {
            visitedUrls = new ArrayList<String>();
        }
        if (shouldInsert) {
            visitedUrls.add(url);
            MemoryInfo.openUrl(context, url);
        }
    }
    
    /**
     * This method is invoked when web view starts loading a page
     * @param view Web view
     * @param stringUrl current web page url
     */
    @Override
    public void onPageStarted(WebView view, String stringUrl, Bitmap favicon) {
        super.onPageStarted(view, stringUrl, favicon);
    }
    
    /**
     * This method is invoked when web view encounters an error loading a page
     * @param view Web view
     * @param errorCode error code
     * @param description error description
     * @param failingUrl failed page url
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view == null) {
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        
        // If network is not functioning, show error message
        if (!NetworkUtils.isConnected(view.getContext())) {
            // The failed page is replaced by the local network error text only when there is no
            // connection. Other errors keep the default WebView handling.
            view.loadDataWithBaseURL("", view.getContext().getString(R.string.network_error), "text/html", "UTF-8", "");
        }
    }
    
    /**
     * This method is to notify the web view that some error thrown
     *  @param view Web view
     *  @param handler error handler
     *  @param error error info
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (view == null) {
            return;
        }
        // The default handling cancels the load.
        super.onReceivedSslError(view, handler, error);
    }
    
    /**
     * This method is to notify web view with a resource url loaded
     *  @param view the web view
     *  @param url the resource url
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        if (view == null) {
            return;
        }
        super.onLoadResource(view, url);
    }
    
    /**
     * This method is invoked when web view wants to decide to load or not to load an url
     * @param view Web view
     * @param stringUrl current web page url
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
        // Web URLs load in place when there are no headers, and are otherwise reloaded through
        // loadUrl to attach them. All other cases return true. External schemes go to handleExternalUrl.
        // Any other scheme, an empty URL or a null view is dropped.
        if (TextUtils.isEmpty(stringUrl) || view == null) {
            return true;
        }
        // The URL is trimmed before matching, so leading spaces do not defeat the scheme checks.
        stringUrl = stringUrl.trim();  
        
        if (stringUrl.contains("type=eventlisten")) {
            String [] eventllist = stringUrl.split("event_id");
            if (eventllist != null) {
                @SuppressWarnings("unused")
                int len = eventllist.length;
            }
        }
        
        for (String marketScheme : MARKET_SCHEMES) {
            if (stringUrl.toLowerCase().startsWith(marketScheme)) {
                handleExternalUrl(view.getContext(), stringUrl);
                return true;
            }
        }
        
        for (String webScheme : WEB_SCHEMES) {
            if (stringUrl.toLowerCase().startsWith(webScheme)) {
                if (headers == null || headers.isEmpty()) {
                    return false;
                }
                view.loadUrl(stringUrl, headers);
                return true;
            }
        }
        
        return true;
    }
}
