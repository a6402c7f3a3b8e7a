package com.galvarex;

import android.media.AudioManager;

/**
 * Ignores every audio focus change.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{

	/**
	 * Every focusChange value, including loss of focus, is accepted and changes nothing.
	 */
	public final void onAudioFocusChange(int focusChange)
	{
		// Audio focus changes are ignored
	}
}
