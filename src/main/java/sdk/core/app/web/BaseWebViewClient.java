package sdk.core.app.web;

import android.webkit.WebViewClient;

/**
 * The common parent of the client's web view clients. The platform's default callbacks are kept,
 * so newer platforms still route links and main-frame errors to the String forms.
 */
public class BaseWebViewClient extends WebViewClient {
}
