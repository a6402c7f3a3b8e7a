/*
 * Stand-in for the PlayHaven v2 SDK's content request (not served). Preloading asks the service
 * for a placement's content; the answer comes later on the main looper. What the service answers
 * per placement (content, none, or a failure with its code) is a setting; a placement with no
 * setting has no content. A shown request stays on screen until the user closes it (dismiss) or
 * buys in it (buy), which reports the purchase and closes the content.
 */
package v2.com.playhaven.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import v2.com.playhaven.model.PHContent;
import v2.com.playhaven.model.PHPurchase;

public class a_2
{
	private static final Set<String> content = new HashSet<String>();
	private static final Map<String, Integer> failures = new HashMap<String, Integer>();
	private static Long lastDismissed;
	private static a_2 onScreen;

	public String b_4;
	private d state = d.Initialized;
	private v2.com.playhaven.c.a_2 contentListener;
	private v2.com.playhaven.c.d purchaseListener;
	private PHContent received;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public a_2(String placement)
	{
		b_4 = placement;
	}

	/** The service has content for the placement. */
	public static void setContent(String placement)
	{
		failures.remove(placement);
		content.add(placement);
	}

	/** The service has no content for the placement. */
	public static void setNoContent(String placement)
	{
		failures.remove(placement);
		content.remove(placement);
	}

	/** The service fails requests for the placement with this error code. */
	public static void setFailure(String placement, int code)
	{
		content.remove(placement);
		failures.put(placement, Integer.valueOf(code));
	}

	/** The request whose content is on screen, or null. */
	public static a_2 onScreen()
	{
		return onScreen;
	}

	/** Whether content was dismissed within the last ms milliseconds. */
	public static boolean a(Long ms)
	{
		return lastDismissed != null && SystemClock.uptimeMillis() - lastDismissed.longValue() <= ms.longValue();
	}

	public void a(v2.com.playhaven.c.a_2 listener)
	{
		contentListener = listener;
	}

	public void a(v2.com.playhaven.c.d listener)
	{
		purchaseListener = listener;
	}

	public d f()
	{
		return state;
	}

	/** Ends the request: it answers nothing more. */
	public void e()
	{
		state = d.Done;
		if (onScreen == this)
			onScreen = null;
	}

	/** Preloads the placement's content. */
	public void a(Activity activity)
	{
		state = d.Preloading;
		final boolean filled = content.contains(b_4);
		final Integer failure = failures.get(b_4);
		contentListener.onSentContentRequest(this);
		handler.post(new Runnable()
		{
			public void run()
			{
				if (state != d.Preloading)
					return;
				if (filled)
				{
					received = new PHContent();
					state = d.Preloaded;
					contentListener.onReceivedContent(a_2.this, received);
				}
				else if (failure != null)
				{
					state = d.Done;
					contentListener.onFailedToDisplayContent(a_2.this, new v2.com.playhaven.model.c(failure.intValue()));
				}
				else
				{
					state = d.Done;
					contentListener.onNoContent(a_2.this);
				}
			}
		});
	}

	/** Shows the preloaded content. */
	public void b(Context context)
	{
		if (state != d.Preloaded)
			return;
		handler.post(new Runnable()
		{
			public void run()
			{
				if (state != d.Preloaded)
					return;
				contentListener.onWillDisplayContent(a_2.this, received);
				state = d.DisplayingContent;
				onScreen = a_2.this;
				contentListener.onDisplayedContent(a_2.this, received);
			}
		});
	}

	/** The content on screen closes (the user's close button, or the content itself). */
	public void dismiss(c reason)
	{
		if (state != d.DisplayingContent)
			return;
		lastDismissed = Long.valueOf(SystemClock.uptimeMillis());
		e();
		contentListener.onDismissedContent(this, reason);
	}

	/** The user buys the product in the content on screen: the purchase is reported and the content closes. */
	public void buy(String product)
	{
		if (state != d.DisplayingContent)
			return;
		if (purchaseListener != null)
			purchaseListener.onMadePurchase(this, new PHPurchase(product));
		dismiss(c.AdSelfDismiss);
	}
}
