package app.dialog;

import app.core.QueuedDialog;
import app.modal.PreloadListener;

final class PreloadResultCallback implements PreloadListener {
	private PreloadCallback parent;
	
	PreloadResultCallback(PreloadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete(QueuedDialog dialog, Exception e) {
		if(this.parent.callback != null) {
			// A dialog whose image failed still shows; with no dialog the error is the result.
			if(dialog == null && e != null) {
				this.parent.callback.onFailed(e);
			} else {
				this.parent.callback.onFinished(dialog);
			}
		}
	}
	
}
