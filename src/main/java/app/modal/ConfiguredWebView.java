package app.modal;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import sdk.core.app.web.ChromeClient;
import sdk.core.app.util.WebSettingsUtil;

final class ConfiguredWebView extends WebView {
	public ConfiguredWebView(Context context) {
		super(context);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 1 is LOAD_CACHE_ELSE_NETWORK, so cached copies are used even when stale.
		webSettings.setCacheMode(1);
		WebSettingsUtil.setDomStorageEnabled(webSettings, true);
		WebSettingsUtil.setDatabaseEnabled(webSettings, true);
		WebSettingsUtil.setAppCacheEnabled(webSettings, true);
		WebSettingsUtil.setAllowFileAccess(webSettings, true);
		// Older platforms get a software layer
		if(Build.VERSION.SDK_INT <= 15) {
			WebSettingsUtil.setLayerType(this, 1, null);
		}
		// 0 is fully transparent, so the window background shows through.
		setBackgroundColor(0);
		setScrollBarStyle(0);
		ChromeClient chromeClient = new ChromeClient();
		chromeClient.setTag("");
		setWebChromeClient(chromeClient);
		// WebDialog replaces this client with its own.
		setWebViewClient(new LinkWebViewClient(this));
	}
}
