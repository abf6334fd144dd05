// Stands in for the face-effect SDK's audio focus request: the audio manager it asked and the last focus change.
// The SDK's players that it would tell are not rebuilt.
package com.lemon.faceu.sdk.mediaplayer;

import android.media.AudioManager;

public class AudioFocusRequest {
    AudioManager mAudioManager;
    int mState;

    void fireFocusChange() {
    }
}
