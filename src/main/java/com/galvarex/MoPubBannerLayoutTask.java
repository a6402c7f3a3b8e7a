/*
 * Sizes and places the banner. It copies the current layout params, picks a tablet or phone height
 * from the display size, converts that height from dp to pixels, adds alignment rules from
 * provider.position and applies the result. All of this holds the ad_view lock that
 * MoPubBannerVisibilityTask also takes; provider.ad_view must not be null.
 */
package com.galvarex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

final class MoPubBannerLayoutTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerLayoutTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		synchronized (provider.ad_view)
		{
			// The copy takes width and height from the current params, and the alignment rules are
			// added afresh below.
			RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(provider.ad_view.getLayoutParams());
			
			DisplayMetrics metrics = MabActivity.getInstance().getResources().getDisplayMetrics();
			MabLog.msg("SIFMoPubBannerProvider::runOnUiThread() DisplayMetrics xpixels: " + metrics.widthPixels + " ypixels: " + metrics.heightPixels);
			MabLog.msg("SIFMoPubBannerProvider::runOnUiThread() DisplayMetrics xdpi: " + metrics.xdpi + " ydpi: " + metrics.ydpi +" scaledDensity "+ metrics.scaledDensity);

			// getWidth and getHeight give the display's pixel size, which the density-scaled
			// thresholds are compared against.
			Display display = ((WindowManager) this.provider.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			// The threshold is 768x1024 times density. For example, at 2.0 a display needs
			// 1536x2048 in either orientation, so 2048x1536 also passes.
			int min_width = (int) (768.0f * metrics.density);
			int min_height = (int) (1024.0f * metrics.density);

			// Either orientation qualifies. At density 1.5 the threshold is 1152x1536: a 1200x1920
			// display passes and gets the tablet height, while 800x1280 fails both tests and gets
			// the phone height.
			if ((display.getWidth() >= min_width && display.getHeight() >= min_height) || (display.getWidth() >= min_height && display.getHeight() >= min_width))
			{
					// applyDimension turns the dp height into pixels, so H dp at density 2.0
					// becomes 2H px, truncated by the int cast.
					lparams.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIFMoPubBannerProvider.MOBPUB_TABLET_BANNER_HEIGHT, MabActivity.getInstance().getResources().getDisplayMetrics());

			}
			else
			{
				lparams.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIFMoPubBannerProvider.MOBPUB_PHONE_BANNER_HEIGHT, MabActivity.getInstance().getResources().getDisplayMetrics());
			}


			// positions 3 and above sit along the bottom edge
			if (provider.position >= SIFMoPubBannerProvider.BANNER_BOTTOM_LEFT)
			{
				lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			else
			{
				lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			// 0 and 3 are left aligned, 2 and 5 right aligned, the rest centred
			if ((provider.position == SIFMoPubBannerProvider.BANNER_TOP_LEFT) || (provider.position == SIFMoPubBannerProvider.BANNER_BOTTOM_LEFT))
			{
				lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else if ((provider.position == SIFMoPubBannerProvider.BANNER_TOP_RIGHT) || (provider.position == SIFMoPubBannerProvider.BANNER_BOTTOM_RIGHT))
			{
				lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			else
			{
				lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			// The measured height logged next comes from the last measure pass, which may predate
			// these params.
			provider.ad_view.setLayoutParams(lparams);
			
			MabLog.msg("SIFMoPubBannerProvider::runOnUiThread() AdView measured height: " + provider.ad_view.getMeasuredHeight());
		}
	}
}
