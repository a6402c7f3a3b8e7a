package app.modal;

import android.graphics.Bitmap;

/**
 * The notification's image: its address, and the bitmap once it is loaded.
 */
final class ModalImage {
	final String url;
	Bitmap bitmap;

	ModalImage(String url) {
		this.url = url;
	}
}
