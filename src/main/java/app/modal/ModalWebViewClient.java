/*
 * Runs the modal's web view. After the first page finishes without an error it arms a timeout, and
 * it records load errors on the host. Navigations to a custom scheme become actions: ready, share,
 * and dismiss with reward callbacks. URLs with any other scheme load normally, and no request is
 * intercepted.
 */
package app.modal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import sdk.core.app.web.BaseWebViewClient;
import app.dialog.WebViewError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class ModalWebViewClient extends BaseWebViewClient {

    private WebDialog modal;

    ModalWebViewClient(WebDialog modal) {
        this.modal = modal;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        if (modal.host.error != null) return;

        // pageLoaded makes only the first finished page post the timeout, so later finishes do not
        // stack more. The timeout runs 2000 ms later unless a ready signal removes it first.
        if (!modal.pageLoaded) {
            modal.pageLoaded = true;
            modal.host.handler.postDelayed(modal.host.timeoutRunnable, 2000);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        modal.host.setError(new WebViewError(errorCode, description, failingUrl));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri;

        // A NullPointerException anywhere in handling, for example from a listener that is not
        // set, makes the method return false, and the web view then loads the URL itself.
        try {
            uri = Uri.parse(url);

            // Every custom-scheme URL returns true, including unknown hosts, so the web view never
            // loads it.
            if (!"kiip".equals(uri.getScheme())) {
                return false;
            }

            if ("ready".equals(uri.getHost())) {
                // The timeout is removed before onReady, so a ready signal that arrives within
                // 2000 ms of the first page finish stops the timeout from running.
                modal.host.handler.removeCallbacks(modal.host.timeoutRunnable);
                modal.host.onReady();
            }

           if ("share".equals(uri.getHost())) {
               String subject = null;
               String text = null;

               try {
                   String subjectParam = uri.getQueryParameter("subject");
                   String textParam = uri.getQueryParameter("text");
                   if (subjectParam != null) {
                       // The value is URL-decoded after getQueryParameter, so a '+' becomes a
                       // space; a value that is not encoded twice (a bare '%') is kept as it is.
                       try {
                           subject = URLDecoder.decode(subjectParam, "UTF-8");
                       } catch (IllegalArgumentException e) {
                           subject = subjectParam;
                       }
                   }
                   if (textParam != null) {
                       try {
                           text = URLDecoder.decode(textParam, "UTF-8");
                       } catch (IllegalArgumentException e) {
                           text = textParam;
                       }
                   }
               } catch (UnsupportedEncodingException e) {
                   // Ignore as no action is required.
               }

               // The chooser opens only when subject or text is present; a missing one is passed
               // as a null extra.
               if (subject != null || text != null) {
                   Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                   sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                   sharingIntent.setType("text/plain");
                   sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                   sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
                   modal.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
               }
           }

            if ("did_dismiss".equals(uri.getHost())) {
                // The dialog is dismissed before the swarm and content callbacks, and both
                // callbacks get null as their first argument.
                modal.dismiss();

                String swarm = uri.getQueryParameter("swarm");

                if (swarm != null) {
                    modal.host.swarmListener.onSwarm(null, swarm);
                }

                String content = uri.getQueryParameter("content");
                // quantity stays -1 when the parameter is missing or not a number, because
                // parseInt throws NumberFormatException for both. For example, quantity=abc leaves
                // -1.
                int quantity = -1;

                try {
                    quantity = Integer.parseInt(uri.getQueryParameter("quantity"));
                } catch (NumberFormatException e) {
                    // Ignore as no action is required.
                }

                String transactionId = uri.getQueryParameter("transaction_id");
                String signature = uri.getQueryParameter("signature");

                // Content is delivered only when all four values are present and quantity is
                // positive, so quantity=0 is dropped.
                if (content != null && quantity > 0 && transactionId != null && signature != null) {
                    modal.host.contentListener.onContent(null, content, quantity, transactionId, signature);
                }
            }
        } catch (NullPointerException e) {
            return false;
        }

        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Returning null lets the web view fetch every resource itself.
        return null;
    }

}
