/*
 * A translucent, title-less dialog whose only content is a configured web view, tied to a Host.
 * loadPage clears pageLoaded and starts loading, and the ModalWebViewClient set here replaces the
 * view's link client. show opens the window first, then passes params to the page through the
 * location hash, so params must be set beforehand. dismiss stops loading, detaches the web view
 * from its parent and destroys it, so the view is not reused afterwards.
 */
package app.modal;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

final class WebDialog extends Dialog {
	
	final Host host;
	/**
	 * Must be non-null before show; each entry becomes an encoded key=value pair in the hash.
	 */
	public HashMap<String, String> params;
	boolean pageLoaded;
	private WebView webView;
	
	public WebDialog(Host host, Context context) {
		super(context,
			android.R.style.Theme_Translucent_NoTitleBar);
		this.host = host;
		this.webView = new ConfiguredWebView(context);
		this.webView.setWebViewClient(
			new ModalWebViewClient(this)
		);
		// The activity behind isn't dimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(this.webView);
	}
	
	public final void loadPage(String page) {
		this.pageLoaded = false;
		this.webView.loadUrl(page);
	}
	
	// Passes the parameters to the page through the location hash
	@Override
	public final void show() {
		super.show();
		String params = "";
		if (this.params.size() > 0) {
			List<String> paramsList = new LinkedList<>();
			for (String param : this.params.keySet()) {
				try {
					paramsList.add(
						URLEncoder.encode(
							param,
							"UTF-8"
						)
						+ "="
						+ URLEncoder.encode(
							this.params.get(param),
							"UTF-8"
						)
					);
				}
				catch (UnsupportedEncodingException e) {}
			}
			// For params {a=1, b=x y} this gives &a=1&b=x+y, so the hash reads #show&a=1&b=x+y,
			// with pairs in HashMap order. An empty map leaves just #show.
			params = "&" + TextUtils.join("&", paramsList);
		}
		this.webView.loadUrl(
			"javascript:window.location.hash=\"#show" + params + "\";"
		);
	}
	
	@Override
	public final void dismiss() {
		// Loading stops before the view is detached and destroyed, and destroy must come after
		// removal from the parent.
		this.webView.stopLoading();
		ViewGroup parent = (ViewGroup) this.webView.getParent();
		if (parent != null) {
			parent.removeView(this.webView);
		}
		this.webView.destroy();
		super.dismiss();
	}
	
}
