/*
 * Handles text-to-speech engine start-up for the main activity. On success it marks speech as
 * ready, sets the language and attaches a progress listener. On failure ttsReady is left
 * unchanged.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.lorbevo.motomedialink.MainActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
	    
    public final MainActivity activity;
    
    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }
	    
    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            FirmwareConfig mmLinkConnection = MainActivity.mmLinkConnection;
        } else {
            activity.ttsReady = true;
                   
            // An empty language code uses the device's default locale. Otherwise the mapped code
            // is used with an empty country and variant. The result of setLanguage is not checked.
            if (AppSettings.languageCode.isEmpty()) {
                activity.textToSpeech.setLanguage(Locale.getDefault());
            } else {
                activity.textToSpeech.setLanguage(new Locale(AppSettings.getLanguageCodeFor(AppSettings.languageCode), "", ""));
            }
                    
            // The progress listener is attached only after a successful start.
            activity.textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(activity));
        }
    }
}
