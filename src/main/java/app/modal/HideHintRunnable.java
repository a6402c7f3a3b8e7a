/*
 * Runs 3000 ms after the first tap. It ends the cancel confirmation, fading the title and detail
 * back in and the hint out.
 */
package app.modal;

final class HideHintRunnable implements Runnable {
	private LoadingDialog owner;
	
	HideHintRunnable(LoadingDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.confirmPending = false;
		owner.titleView.startAnimation(owner.fadeIn);
		owner.detailView.startAnimation(owner.fadeIn);
		owner.hintView.startAnimation(owner.fadeOut);
	}
	
}
