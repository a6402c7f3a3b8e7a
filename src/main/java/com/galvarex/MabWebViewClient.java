package com.galvarex;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class MabWebViewClient extends WebViewClient {
    
    private MabWebView webView;
    
    MabWebViewClient(MabWebView webView)
    {
        this.webView = webView;
    }

    /**
     * Only the online and offline URLs load in place. Any other link is reported to the listener
     * and opened by an ACTION_VIEW intent, and returning true keeps the web view from loading it.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        MabLog.msg("Load " + url);
        boolean result = false;
        if ((url.equals(webView.online_url)) || (url.equals(webView.offline_url))) {
        result = false;
      } else {
        MabLog.msg("Following link");
        webView.listener.OnClicked();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MabActivity.getInstance().startActivity(browserIntent);
        result = true;
      }
      return result;
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        MabLog.msg("Error loading " + failingUrl);
        // Switches to the offline page only if one is set and the online page failed; any other
        // failure goes to the listener and shows a long centred toast, and marks the page offline
        // so that the next load() tries the online page again.
        if ((this.webView.offline_url != null) && (failingUrl.equals(this.webView.online_url))) {
        this.webView.is_offline = true;
        view.loadUrl(this.webView.offline_url);
      } else {
        MabLog.msg("Error loading " + failingUrl);
        this.webView.is_offline = true;
        this.webView.listener.OnError();
        Toast toast = Toast.makeText(MabActivity.getInstance(), description, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    }

    /**
     * Marks the view ready and hides the loading indicator; this also runs after the offline page
     * loads.
     */
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        MabLog.msg("SIFWebView(" + this.webView.online_url + ") page loaded");

        this.webView.is_ready = true;
        this.webView.loading.setVisibility(View.GONE);
        this.webView.listener.OnLoaded();
    }
}
