/*
 * When an utterance finishes or fails, gives up the audio focus held through the activity's
 * audioFocusListener; onError reuses onDone, and onStart does nothing. The listener passed must be
 * the same object that requested the focus, because the system matches the release by listener.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

import com.lorbevo.motomedialink.MainActivity;

/** Gives the audio focus taken for an utterance back once it has been spoken. */
public final class TtsProgressListener extends UtteranceProgressListener {
    public final MainActivity activity;

    public TtsProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(activity.audioFocusListener);
    }

    @Override
    public void onError(String utteranceId) {
        onDone(utteranceId);
    }
}
