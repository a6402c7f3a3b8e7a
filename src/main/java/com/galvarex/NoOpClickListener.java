/*
 * Click listener that ignores every click; the client argument is not kept.
 */
package com.galvarex;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener(MabAPKXDownloaderClient client) {
		
	}
	
	@Override
	public final void onClick(View v) {
		//Do nothing
	}
}
