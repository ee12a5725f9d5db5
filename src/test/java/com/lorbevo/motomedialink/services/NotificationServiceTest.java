/*
 * Feeds hand-built StatusBarNotifications to NotificationService and checks how MainActivity
 * reacts. A maps notification fills the navigation screen and removing it leaves that screen. The
 * home screen follows the chosen GPS app. The stop question fires the notification's exit action.
 * A messaging notification brings up a message screen that can be answered by voice. post
 * registers each notification as active on the service's shadow, delivers it and idles. sent picks
 * recorded broadcasts by action, which shows whether a given PendingIntent fired. JUnit builds a
 * new instance per test, so the application, controller and activity fields start fresh each time.
 */
package com.lorbevo.motomedialink.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.MainActivityTest;
import com.lorbevo.motomedialink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppSettings;
import unnamed.MapsNavigationFragment;
import unnamed.NavigationAppRegistry;
import unnamed.MessageNotificationFragment;
import unnamed.NavigationDialog;

/** Google Maps' and WhatsApp's notifications, posted to the real listener service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept, not just the activity, so tests can hand the activity a new intent
     * with controller.newIntent.
     */
    final ActivityController<MainActivity> controller = MainActivityTest.licensedStart((Intent) null);
    final MainActivity activity = controller.get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    StatusBarNotification post(NotificationService service, String pkg, int id, Notification n) {
        // The package serves as both package and op package; tag, uid, pid, override group key and
        // post time are left null or 0, and the id lets a later post with the same id replace it.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 0);
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        idle();
        return sbn;
    }

    Intent sent(String action) {
        // Returns the first recorded broadcast with that action, or null when none was sent, which
        // is what the assertNull checks rely on.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).findFirst().orElse(null);
    }

    PendingIntent broadcast(String action) {
        // FLAG_MUTABLE lets the sender add RemoteInput results to the intent when it fires, which
        // the voice reply test reads back.
        return PendingIntent.getBroadcast(app, 0, new Intent(action), PendingIntent.FLAG_MUTABLE);
    }

    /** Google Maps navigates (its notification is up) and the app goes to its home screen. */
    StatusBarNotification navigating(NotificationService service) {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.versionCode = 1066733200;
        // The package is installed before service.onCreate runs, so anything the service reads
        // about it at creation sees it.
        shadowOf(app.getPackageManager()).installPackage(maps);
        service.onCreate();
        // The sub text holds duration, distance and arrival split by " · ", with a trailing ETA;
        // the assertion expects the parts "12 min", "3.4 km" and "9:41 a.m.".
        Notification n = new Notification.Builder(app, "nav").setSmallIcon(android.R.drawable.ic_dialog_map)
                .setContentTitle("200 m").setContentText("Main St").setSubText("12 min · 3.4 km · 9:41 a.m. ETA")
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
                .addAction(new Notification.Action.Builder(null, "Exit", broadcast("exit")).build()).build();
        StatusBarNotification sbn = post(service, "com.google.android.apps.maps", 1, n);
        // Going home while the navigation notification is up must land on the maps navigation
        // screen.
        activity.showDashboard(false);
        idle();
        return sbn;
    }

    @Test
    public void mapsTurnShowsOnTheMapsScreenAndTheNotificationsRemovalLeavesIt() {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        StatusBarNotification sbn = navigating(service);
        MapsNavigationFragment screen = activity.screenProvider.mapsNavigationFragment;
        assertSame(screen, activity.currentScreen);
        assertEquals("200 m|Main St|12 min|3.4 km|9:41 a.m.", screen.firstLineText.getText() + "|" + screen.secondLineText.getText()
                + "|" + screen.durationText.getText() + "|" + screen.distanceText.getText() + "|" + screen.arrivalText.getText());
        // The 4 px bitmap set as the large icon must be what the map image shows.
        assertEquals(4, ((BitmapDrawable) screen.mapImage.getDrawable()).getBitmap().getWidth());
        // On Android 6 to 9 the large icon is an Icon as well; a two-part line with an a.m./p.m. arrival.
        Notification update = new Notification.Builder(app, "nav").setSmallIcon(android.R.drawable.ic_dialog_map)
                .setContentTitle("100 m").setContentText("Main St").setSubText("3.3 km · 9:45 p.m.")
                .setLargeIcon(Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888))
                .addAction(new Notification.Action.Builder(null, "Exit", broadcast("exit")).build()).build();
        // Same package and id 1, so it updates the notification already posted.
        StatusBarNotification updated = new StatusBarNotification(sbn.getPackageName(), sbn.getPackageName(), 1, null, 0, 0, update, Process.myUserHandle(), null, 0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as 28 only around the delivery and restored in finally, so later code
        // and tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            service.onNotificationPosted(updated);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idle();
        // With only two parts, duration is left empty, distance is "3.3 km" and arrival keeps its
        // p.m. suffix; the 6 px icon replaces the map image.
        assertEquals("|3.3 km|9:45 p.m.", screen.durationText.getText() + "|" + screen.distanceText.getText() + "|" + screen.arrivalText.getText());
        assertEquals(6, ((BitmapDrawable) screen.mapImage.getDrawable()).getBitmap().getWidth());
        service.cancelNotification(sbn.getKey());
        // The notification is removed from the shadow's active list before the callback, and after
        // it the screen must change.
        service.onNotificationRemoved(sbn);
        idle();
        assertNotSame(screen, activity.currentScreen);
    }

    @Test
    public void homeShowsTheGpsAppsMenuAndWhileItNavigatesTheAppItself() {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        service.onCreate();
        // Set before going home, so home shows the registry's screen for that package.
        AppSettings.gpsApp = "gr.talent.kurviger";
        activity.showDashboard(false);
        idle();
        // assertSame shows that the registry holds screen instances, picked by the index of the
        // package.
        assertSame(NavigationAppRegistry.NAV_APP_CLASSES.get(NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp)), activity.currentScreen);

        ComponentName kurviger = new ComponentName(AppSettings.gpsApp, "gr.talent.kurviger.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(kurviger);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A main launcher activity is registered so the package's launch intent can resolve to it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(kurviger, launcher);
        // An empty notification from the GPS app is enough for the test to expect home to start
        // the app itself.
        post(service, AppSettings.gpsApp, 2, new Notification.Builder(app, "nav").setSmallIcon(android.R.drawable.ic_dialog_map).build());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        activity.showDashboard(false);
        idle();
        assertEquals(kurviger, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void theStopQuestionReturnsOnCancelAndOnOkFiresMapsExitAction() {
        navigating(Robolectric.buildService(NotificationService.class).get());
        MapsNavigationFragment screen = activity.screenProvider.mapsNavigationFragment;
        // The back key on the maps screen opens the stop question.
        screen.onPrevClick();
        idle();
        NavigationDialog dialog = activity.screenProvider.navigationDialog;
        assertEquals("Stop current navigation?", dialog.messageView.getText().toString());
        // Next on the dialog is the cancel path: it must return to the maps screen with nothing
        // sent.
        dialog.onNextClick();
        idle();
        assertSame(screen, activity.currentScreen);
        screen.onPrevClick();
        idle();
        // OK must send the Exit action's PendingIntent, recorded as the "exit" broadcast, and
        // leave the maps screen.
        dialog.onOkClick();
        idle();
        assertNotNull(sent("exit"));
        assertNotSame(screen, activity.currentScreen);
    }

    /** WhatsApp's message notification: sender, text and the Reply action with its RemoteInput. */
    Notification whatsApp(String sender, String text, PendingIntent reply) {
        // The RemoteInput key here is the same one the reply test reads its results under.
        return new Notification.Builder(app, "msg").setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(sender).setContentText(text)
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("android.intent.extra.text").setLabel("Reply").build()).build()).build();
    }

    /** The message MainService brings MainActivity to the front with, handed to it; null when none came. */
    MessageNotificationFragment broughtToFront() {
        // Each call takes one recorded start, so a second call sees only later starts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        controller.newIntent(intent);
        idle();
        return activity.screenProvider.messageNotificationFragment;
    }

    @Test
    public void whatsAppMessageShowsSenderAndTextAndAnIgnoredSendersDoesNot() {
        // The ignore list is saved before the services start.
        AppSettings.saveString("ignoreWhatsapp", "Bob");
        Robolectric.setupService(MainService.class);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Cleared so starts made while setting up do not count as a message bringing the activity
        // forward.
        shadowOf(app).clearNextStartedActivities();
        activity.showDashboard(false);
        post(service, "com.whatsapp", 2, whatsApp("Bob", "Call me", broadcast("reply")));
        assertNull(broughtToFront());
        // The sender arrives with a trailing colon, which the assertion expects to be dropped from
        // the shown name.
        post(service, "com.whatsapp", 3, whatsApp("Ann:", "On my way", broadcast("reply")));
        MessageNotificationFragment screen = broughtToFront();
        assertSame(screen, activity.currentScreen);
        assertEquals("Ann", ((TextView) screen.rootView.findViewById(R.id.messageSender)).getText().toString());
        assertEquals("On my way", ((TextView) screen.rootView.findViewById(R.id.message)).getText().toString());
        // After MESSAGE_SHOW_MILLIS of looper time the message screen must have gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.MESSAGE_SHOW_MILLIS));
        assertNotSame(screen, activity.currentScreen);
        // An unsaved sender: its number, which starts with "(", stays whole.
        post(service, "com.whatsapp", 6, whatsApp("(555) 123-4567", "Hi", broadcast("reply")));
        assertEquals("(555) 123-4567", ((TextView) broughtToFront().rootView.findViewById(R.id.messageSender)).getText().toString());
    }

    @Test
    public void aVoiceReplyGoesIntoTheRemoteInputResultsOfTheReplyAction() {
        Robolectric.setupService(MainService.class);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        post(service, "com.whatsapp", 4, whatsApp("Ann", "Where are you?", broadcast("reply")));
        // The back key on the message screen starts the voice reply.
        broughtToFront().onPrevClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Almost there")));
        // The recognizer's shadow hands over one recognized phrase, as the real recognizer would.
        shadowOf(activity.speechRecognizer).triggerOnResults(heard);
        idle();
        // getResultsFromIntent reads the results bundle added to the fired reply intent, under the
        // RemoteInput's key.
        assertEquals("Almost there", RemoteInput.getResultsFromIntent(sent("reply")).getCharSequence("android.intent.extra.text").toString());
    }

    @Test
    public void aReplyThroughACancelledActionTellsTheUser() {
        Robolectric.setupService(MainService.class);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        PendingIntent reply = broadcast("reply");
        post(service, "com.whatsapp", 5, whatsApp("Ann", "Lunch?", reply));
        // Cancelled after posting, so sending the reply fails: no broadcast is recorded and a
        // toast reports the error.
        reply.cancel();
        broughtToFront().onPrevClick();
        // The voice result is handed straight to the activity, without the recognizer.
        activity.onVoiceResult("Yes");
        idle();
        assertNull(sent("reply"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error sending Whatsapp: "));
    }
}
