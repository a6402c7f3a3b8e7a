package com.galvarex;

import android.media.AudioManager;

/**
 * OnAudioFocusChangeListener that ignores all audio focus changes
 */
final class AudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {
    
	/**
	 * Every focusChange value, including loss of focus, is accepted and changes nothing.
	 */
	public final void onAudioFocusChange(int focusChange)
	{
		// Audio focus changes are ignored
	}
}
