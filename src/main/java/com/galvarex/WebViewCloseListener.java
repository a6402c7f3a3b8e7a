/*
 * Click listener for a web view's close button: it logs the online url and hides the web view it
 * was built with.
 */
package com.galvarex;

import android.view.View;

final class WebViewCloseListener implements android.view.View.OnClickListener {

    private MabWebView webView;
    
    WebViewCloseListener(final MabWebView webView) {
        this.webView = webView;
    }

    public final void onClick(View view) {
        MabLog.msg("MabWebView(" + webView.online_url + ") close button clicked");
        webView.hide();
    }
}
