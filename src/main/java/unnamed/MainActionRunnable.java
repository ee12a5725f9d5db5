/*
 * Runs one main-activity action picked by a code fixed at construction. The actions are refreshing
 * track metadata, pausing media, resetting the cover art, popping a screen, or reporting a failed
 * message send. They also include checking for updates, applying the saved locale, opening the
 * serial-number input screen and releasing the wake lock. Any other code starts playback in the
 * configured music app.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.util.Log;
import android.view.KeyEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;

public final class MainActionRunnable implements Runnable
{
    /**
     * Codes 0 to 8 pick fixed actions; any other value reaches the play action in the default
     * branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainActionRunnable(MainActivity activity, int type)
    {
        this.action = type;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                activity.updateTrackMetadata();
                return;
            case 1:
                activity.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                return;
            case 2:
                MainState screenProvider = activity.screenProvider;
                screenProvider.getNowPlayingFragment().setCover(AndroidUtils.toBitmap(activity.getDrawable(R.drawable.no_cover_200dp)));
                return;
            case 3:
                activity.popBackStackScreen();
                return;
            case 4:
                // Clears the pending message, then brings the home activity forward and shows the
                // failure message.
                AccessibilityService361.pendingMessage = null;
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lorbevo.motomedialink.BRING_TO_FRONT_HOME_ACTIVITY"));
                AndroidUtils.showMessage(activity, activity.getString(R.string.Unable_to_send_Whatsapp_messsage));
                return;
            case 5:
                UpdateChecker updateChecker = new UpdateChecker(activity, false, false);
                updateChecker.check();
                return;
            case 6:
                activity.setAppLocale(AppSettings.languageCode);
                return;
            case 7:
                MainState screenProvider1 = activity.screenProvider;
                TextInputScreen screen = screenProvider1.getInputScreen();
                String prompt = activity.getString(R.string.Enter_serial_number_);
                // Listener codes 8 and 9 become the confirm and cancel handlers of the text input.
                MenuActionListener first = new MenuActionListener(activity, 8);
                MenuActionListener second = new MenuActionListener(activity, 9);
                screen.confirmListener = first;
                screen.cancelListener = second;
                screen.numericInput = false;
                screen.prompt = prompt;
                screen.initialText = "";
                // The screen is refreshed with the new prompt and listeners before it is shown.
                screen.refresh();
                activity.switchScreen(screenProvider1.getInputScreen(), false, false, false);
                return;
            case 8:
                activity.releaseWakeLock();
                return;
            default:
                MediaController controller = activity.mediaController;
                // With no controller, or one whose lowercased package differs from the configured
                // music app, a play key is broadcast straight to that app instead of using
                // transport controls.
                if (controller == null || !controller.getPackageName().toLowerCase().equals(AppSettings.musicApp))
                {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
                    intent.setPackage(AppSettings.musicApp);
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                    intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                    activity.sendBroadcast(intent, null);

                    String name = AppSettings.musicApp;
                    String lower = name.toLowerCase();
                    // The key-up half follows 500 ms later unless Keywords.values.indexOf of the
                    // lowercased app name returns 0; in that case only the key-down is sent. The
                    // sleep blocks the calling thread.
                    if (Keywords.values.indexOf(lower) != 0)
                    {
                        try
                        {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupted sleep is only logged, and the key-up is still sent.
                            Log.e(activity.logTag, "sendMediaActionIntent sleep error", e);
                        }
                        intent.removeExtra(Intent.EXTRA_KEY_EVENT);
                        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                        activity.sendBroadcast(intent, null);
                    }
                    return;
                }

                PlaybackState state = activity.mediaController.getPlaybackState();
                // If already playing, only tracking starts; otherwise play goes through the
                // transport controls. A null playback state counts as not playing.
                if (state != null && state.getState() == PlaybackState.STATE_PLAYING)
                {
                    activity.startMusicTracking();
                }
                else
                {
                    activity.mediaController.getTransportControls().play();
                }
        }
    }
}
