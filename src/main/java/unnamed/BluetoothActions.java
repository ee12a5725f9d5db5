package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Controller buttons that no app in front takes: Tasker per the setting, else the media key the
 * button stands for, sent as a down/up pair to the active player (over Bluetooth, if it plays there).
 */
public abstract class BluetoothActions {

    public static int mediaKeyFor(String action) {
        if (action.endsWith("_BUTTON_NEXT_CLICK") || action.endsWith("_WW_DOWN_CLICK")) return KeyEvent.KEYCODE_MEDIA_NEXT;
        if (action.endsWith("_BUTTON_PREV_CLICK") || action.endsWith("_WW_UP_CLICK")) return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        if (action.endsWith("_WW_RIGHT_CLICK")) return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        return 0;
    }

    public static void handleBluetoothAction(Context context, String action) {
        int keyCode = mediaKeyFor(action);
        if (BaseCallbackBase.handleBackgroundAction(context, action) || keyCode == 0) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
}
