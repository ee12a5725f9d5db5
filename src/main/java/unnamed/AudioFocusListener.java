/*
 * Stops the main activity's speech whenever audio focus is lost, whether the loss is permanent,
 * brief or allows ducking, and leaves speech running for every other focus change.
 */
package unnamed;

import android.media.AudioManager;

import com.lorbevo.motomedialink.MainActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MainActivity activity;

    public AudioFocusListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any loss of audio focus stops speech
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                activity.stopSpeaking();
                break;
            // Focus gains and any other codes fall here and change nothing.
            default:
                break;
        }
    }
}
