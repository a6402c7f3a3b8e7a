package com.galvarex;

import android.media.AudioManager;

/**
 * Ignores every audio focus change.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{

    public final void onAudioFocusChange(int s) {}
}
