/*
 * Passes audio focus changes on to its AudioFocusRequest. On permanent loss it abandons focus
 * first. It then stores the change code as the request's state and calls fireFocusChange.
 */
package com.lemon.faceu.sdk.mediaplayer;

import android.media.AudioManager;

import com.lemon.faceu.sdk.utils.Log;

class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    AudioFocusChangeListener(AudioFocusRequest req){
        request = req;
    }

    public void onAudioFocusChange(int focusChange){
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            Log.d("AudioFocusRequest", "audio focus loss");
            request.mAudioManager.abandonAudioFocus(this);
        }
        request.mState =focusChange;
        request.fireFocusChange();
    }

    final AudioFocusRequest request;
}
