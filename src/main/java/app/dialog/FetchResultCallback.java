package app.dialog;

import app.core.QueuedDialog;
import app.modal.PreloadListener;

final class FetchResultCallback implements PreloadListener {
	private FetchCallback parent;
	
	FetchResultCallback(FetchCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete(QueuedDialog webDialog, Exception e) {
		if(this.parent.callback != null) {
			this.parent.callback.onFinished(webDialog);
		}
	}
	
}
