/*
 * Robolectric tests of how the app drives playback, volume, the music-app setting, the
 * automation-app mode, voice navigation and spoken messages. Each test writes a player package and
 * a mode into the default preferences, then starts through MainActivityTest.licensedStart. Effects
 * are read back from shadows: the media keys recorded by the AudioManager shadow, the broadcasts
 * the application sent, the activities it started and the text given to the speech engine.
 * keysDown keeps only key-down events, so each press counts once however it is dispatched.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;

import com.lorbevo.motomedialink.services.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.InstalledAppsFragment;
import unnamed.NowPlayingFragment;
import unnamed.QueuedMessage;
import unnamed.SettingsFragment;
import unnamed.VolumeFragment;

/** The music player, Tasker and the speech engines are other apps: their broadcasts and shadows. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * start() writes this package as the music app. The session test gives its media session the
     * same package so the activity picks that session.
     */
    static final String PLAYER = "com.spotify.music";
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    MainActivity start(int tasker) {
        // Static fields keep their values from test to test within one run, so the static
        // preferences reference is cleared before new values are written and the activity starts.
        AppSettings.sharedPreferences = null;
        // The package name plus "_preferences" is the default shared preferences file. commit
        // writes synchronously, so the values are in place before the activity reads them.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("musicApp", PLAYER).putInt("sendActionToTasker", tasker).commit();
        return MainActivityTest.licensedStart();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Integer> keysDown() {
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            // A press dispatched as down and up would otherwise appear twice in the list.
            if (event.getAction() == KeyEvent.ACTION_DOWN) keys.add(event.getKeyCode());
        }
        return keys;
    }

    @Test
    public void aMusicBroadcastShowsTitleAndArtistOnTheNowPlayingScreen() {
        MainActivity activity = start(0);
        NowPlayingFragment screen = activity.screenProvider.getNowPlayingFragment();
        activity.switchScreen(screen, false, false, false);
        idle();
        // The broadcast carries the track, artist and playing extras that come with the
        // metachanged action.
        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Ride On").putExtra("artist", "AC/DC").putExtra("playing", true));
        idle();
        assertEquals("Ride On", screen.songView.getText().toString());
        assertEquals("AC/DC", screen.artistView.getText().toString());
        // musicActive is static, and the next test sets it by hand before each tap.
        assertTrue(MainActivity.musicActive);
    }

    @Test
    public void theMiddleThirdPlaysOrPausesTheMusicAppsSessionAndTheOuterThirdsSkip() {
        MediaController session = new MediaSession(app, "player").getController();
        shadowOf(session).setPackageName(PLAYER);
        // The session is registered with the session manager before the start, so the activity
        // finds it and uses it as its controller.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(session);
        MainActivity activity = start(0);
        assertEquals(session, activity.mediaController);
        NowPlayingFragment screen = activity.screenProvider.getNowPlayingFragment();
        activity.switchScreen(screen, false, false, false);
        idle();
        View root = screen.rootView;
        int width = root.getWidth();
        // The middle tap depends on musicActive: false gives PLAY and true gives PAUSE. A tap at x
        // = 1 falls in the left third and gives PREVIOUS. A tap at width minus 1 falls in the
        // right third and gives NEXT. The key codes appear in that order.
        MainActivity.musicActive = false;
        screen.onViewClick(root, width / 2f);
        MainActivity.musicActive = true;
        screen.onViewClick(root, width / 2f);
        screen.onViewClick(root, 1);
        screen.onViewClick(root, width - 1);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT), keysDown());
    }

    @Test
    public void theVolumeScreenRaisesLowersAndMutesTheMusicStream() {
        MainActivity activity = start(0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Setting the volume to half the maximum leaves room to step both up and down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        VolumeFragment screen = new VolumeFragment();
        activity.switchScreen(screen, false, false, false);
        idle();
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        screen.onNextClick();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
        // Two prevs after one next are what the check below needs to see a level under the
        // starting one.
        screen.onPrevClick();
        screen.onPrevClick();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < before);
        // OK mutes the stream, but the screen stays current until the looper's clock is moved on.
        screen.onOkClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(activity.currentScreen == screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // then the screen goes
        assertTrue(activity.currentScreen != screen);
    }

    @Test
    public void choosingAMusicAppInTheSettingsSavesIt() throws Exception {
        PackageInfo player = new PackageInfo();
        player.packageName = "deezer.android.app";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = player.packageName;
        // The installed package gets a launcher activity and intent filter so that a query for
        // launchable apps lists it.
        shadowOf(app.getPackageManager()).installPackage(player);
        ComponentName main = new ComponentName(player.packageName, player.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        MainActivity activity = start(0);
        SettingsFragment settings = new SettingsFragment();
        activity.switchScreen(settings, false, false, false);
        idle();
        // Tapping the musicPlayer row opens the app picker.
        settings.onViewClick(settings.rootView.findViewById(R.id.musicPlayer), 0);
        InstalledAppsFragment picker = activity.screenProvider.getAppPickerFragment();
        // The picker's list fills asynchronously. The loop sleeps and idles for up to 500 rounds
        // of 10 ms, about 5 seconds, until items appear.
        for (int i = 0; i < 500 && picker.itemCount == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // The installed player is one step past the first item, and OK saves it into
        // AppSettings.musicApp.
        picker.onNextClick();
        picker.onOkClick();
        assertEquals("deezer.android.app", AppSettings.musicApp);
    }

    @Test
    public void taskerModeSendsTheTaskerActionInsteadOfTheMediaKey() {
        // With sendActionToTasker set to 2, a key goes to the automation app as a broadcast.
        start(2);
        // The OURINFO active flag is written as false before the service is set up.
        app.getSharedPreferences("OURINFO", Context.MODE_PRIVATE).edit().putBoolean("active", false).commit();
        MainService service = Robolectric.setupService(MainService.class);
        // The command string is handed straight to the service. NEXTCLICK becomes a broadcast
        // whose action has "TASKER_" before the key name and which is addressed to the automation
        // app's package. No media key is dispatched.
        service.handleCommand("NEXTCLICK");
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.lorbevo.motomedialink.TASKER_BUTTON_NEXT_CLICK".equals(i.getAction())).findFirst().get();
        assertEquals("net.dinglisch.android.taskerm", sent.getPackage());
        assertTrue(keysDown().isEmpty());
    }

    @Test
    public void aRecognisedNavigateToCommandStartsNavigation() {
        MainActivity activity = start(0);
        // The headset button brought the app up (MainService.bringToFront).
        activity.handleIntent(new Intent().putExtra("intent", "com.lorbevo.motomedialink.HEADSET_BUTTON"));
        idle();
        Bundle results = new Bundle();
        // The recognised text "navigate to Main Street 1" yields a navigation URI with the
        // destination percent-encoded: "Main Street 1" becomes "Main%20Street%201".
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("navigate to Main Street 1")));
        // The recogniser the app created is the latest one, so the results reach its listener.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=Main%20Street%201", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    @Test
    public void aMessageShownWithSoundIsSpokenThroughTheSpeechEngine() {
        MainActivity activity = start(0);
        // The init listener is called with SUCCESS by hand, so the engine counts as ready before
        // the message arrives.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Shown with sound, the message is spoken as sender, colon, text ("Ana: On my way").
        // Transient duckable audio focus is requested for it.
        activity.handleWhatsappMessage(new QueuedMessage("Ana", "On my way", "u1"), true, false);
        assertEquals("Ana: On my way", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, shadowOf(audio).getLastAudioFocusRequest().durationHint);
    }
}
