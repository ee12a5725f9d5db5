/*
 * Robolectric tests of incoming and outgoing calls, the call log, the phone book, contact
 * favourites and the battery readout. The Phone provider answers contacts and call-log queries
 * from static lists, and the CallRecorder shadow counts the accept and end requests sent to
 * TelecomManager. setUp resets that static state, registers the provider under both authorities,
 * grants the answering permission and starts the activity. It then waits for the contact load, so
 * each test begins with three indexed contacts. Call events arrive as intents carrying "intent"
 * and "phonenumber" extras through the controller's newIntent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.MainActivityTest;
import com.lorbevo.motomedialink.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneTest.CallRecorder.class)
public class PhoneTest {
    /** The phone's telecom service: counts what the app asks of it. */
    @Implements(TelecomManager.class)
    public static class CallRecorder extends ShadowTelecomManager {
        /**
         * These counters are static, so setUp zeroes them before each test.
         */
        static int accepted, ended;

        @Implementation
        protected void acceptRingingCall() {
            // There is no real call to answer; the request is only counted.
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            // Reports success, as if a call had been ended.
            ended++;
            return true;
        }
    }

    /** Contacts (id, name, number) and the call log (number, type, date) the tests put in. */
    public static class Phone extends ContentProvider {
        /**
         * Each row is id, name, number: the id also serves as the lookup key, and the number is
         * compared against lookups.
         */
        static final ArrayList<String[]> contacts = new ArrayList<>();
        /**
         * Rows are added to the cursor as they are, under the columns number, type and date.
         */
        static final ArrayList<Object[]> calls = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            MatrixCursor cursor;
            // The call_log authority returns every stored call, whatever the path.
            if (uri.getAuthority().equals("call_log")) {
                cursor = new MatrixCursor(new String[]{"number", "type", "date"});
                for (Object[] call : calls) cursor.addRow(call);
            } else if (path.startsWith("/phone_lookup/")) {
                cursor = new MatrixCursor(new String[]{"display_name", "photo_uri"});
                for (String[] c : contacts) if (c[2].equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{c[1], null});
            } else if (path.equals("/contacts")) {
                cursor = new MatrixCursor(new String[]{"_id", "lookup", "display_name", "photo_uri"});
                for (String[] c : contacts) cursor.addRow(new Object[]{c[0], c[0], c[1], null});
            } else {
                cursor = new MatrixCursor(new String[]{"data1"});
                // Only /data/phones returns rows, namely the numbers of the contact whose id
                // equals args[0]; for example, "3" gives 600555666.
                if (path.equals("/data/phones")) for (String[] c : contacts) if (c[0].equals(args[0])) cursor.addRow(new Object[]{c[2]});
            }
            return cursor;
        }

        /**
         * Creation succeeds, and writes are accepted but change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Kept so tests can deliver new intents and tear the activity down.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The chained assignment zeroes both counters.
        CallRecorder.accepted = CallRecorder.ended = 0;
        Phone.contacts.clear();
        Phone.calls.clear();
        // ContactIndex.all is static, so it is cleared before the new activity loads contacts.
        ContactIndex.all.clear();
        // Initials A and B, with two B names that split at the second letter: BE and BR, which the
        // phone book test narrows through.
        Phone.contacts.add(new String[]{"1", "Ana Diaz", "600111222"});
        Phone.contacts.add(new String[]{"3", "Bea", "600555666"});
        Phone.contacts.add(new String[]{"2", "Bruno", "600333444"});
        // One provider class serves both authorities; query tells them apart by authority.
        Robolectric.setupContentProvider(Phone.class, "com.android.contacts");
        Robolectric.setupContentProvider(Phone.class, "call_log");
        // Granted before the activity starts, so answering runs with the permission held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ANSWER_PHONE_CALLS");
        controller = MainActivityTest.licensedStart((Intent) null);
        activity = controller.get();
        // The contacts load on the activity's background thread, then the main thread hears of it.
        MainActivity.threadPool.submit(() -> { }).get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent brought(String action, String number) {
        // Mimics the intent the activity handles, with the action prefixed by the app's package
        // and the caller's number as an extra.
        return new Intent().putExtra("intent", "com.lorbevo.motomedialink." + action).putExtra("phonenumber", number);
    }

    @Test
    public void anIncomingCallShowsTheCallerFromContactsAndTheRightKeyAnswersIt() {
        // Delivers the intent to the running activity, as a new intent rather than a fresh start.
        controller.newIntent(brought("INCOMING_CALL", "600111222"));
        idle();
        PhoneCallFragment call = activity.screenProvider.phoneCall;
        assertSame(call, activity.currentScreen);
        // The caller's name comes from the phone lookup of 600111222.
        assertEquals("Ana Diaz", ((TextView) call.getView().findViewById(R.id.contactname)).getText().toString());
        call.onNextClick();
        // Next, the right key, answers exactly once.
        assertEquals(1, CallRecorder.accepted);
    }

    @Test
    public void theLeftKeyEndsTheCallAndLeavesTheCallScreen() {
        // The call begins from the dashboard; once the call ends the test expects activeMode 1.
        activity.showDashboard(false);
        controller.newIntent(brought("OUTGOING_CALL", "600999999"));
        idle();
        PhoneCallFragment call = activity.screenProvider.phoneCall;
        // 600999999 has no contact, so the screen shows the number itself.
        assertEquals("600999999", ((TextView) call.getView().findViewById(R.id.contactname)).getText().toString());
        // Prev, the left key, ends the call.
        call.onPrevClick();
        assertEquals(1, CallRecorder.ended);
        assertTrue(activity.currentScreen != call);
        assertEquals(1, activity.activeMode);
    }

    @Test
    public void theCallLogListsTheCallsAndSelectingOneDialsIt() {
        // Rows are number, type and millisecond date; the first number is Bruno's, the second
        // matches no one.
        Phone.calls.add(new Object[]{"600333444", "1", "1700000000000"});
        Phone.calls.add(new Object[]{"600777888", "3", "1690000000000"});
        activity.showFavoritesScreen();
        activity.showFavoritesScreen(); // the phone page
        idle();
        // The "calllog" message switches the phone page to the call log.
        activity.screenProvider.shortcutMenu.messageListener.onMessage("calllog");
        idle();
        CallLogFragment log = activity.screenProvider.callLog;
        assertSame(log, activity.currentScreen);
        // Rows are found by view ids 1 and 2 in list order: a known number shows the contact's
        // name, an unknown one its number.
        assertEquals("Bruno", ((TextView) log.getView().findViewById(1).findViewById(R.id.calllogphone)).getText().toString());
        assertEquals("600777888", ((TextView) log.getView().findViewById(2).findViewById(R.id.calllogphone)).getText().toString());
        log.onPrevClick(); // from no selection back to the last row
        log.onOkClick();
        assertEquals(Uri.parse("tel:600777888"), shadowOf(activity).getNextStartedActivity().getData());
        // Opened again with one call fewer: the selected row is gone, and OK dials nothing.
        Phone.calls.remove(1);
        activity.screenProvider.shortcutMenu.messageListener.onMessage("calllog");
        idle();
        // The earlier selection pointed at the removed second row.
        log.onOkClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePhoneBookNarrowsByInitialThenPrefixToAContact() {
        activity.showContactsScreen();
        idle();
        PhoneBookFragment book = activity.screenProvider.phoneBook;
        assertEquals(2, book.filter1Layout.getChildCount()); // A, B
        book.onNextClick(); // B
        book.onWheelRightClick(); // to the prefixes, at BE
        book.onNextClick(); // from BE to BR
        book.onWheelRightClick(); // to the names, at Bruno
        // The tag of filter3Layout holds the selected name's view.
        assertEquals("Bruno", ((TextView) book.filter3Layout.getTag()).getText().toString());
        book.onWheelRightClick(); // opens it: the countdown screen
        idle();
        assertSame(activity.screenProvider.contactSelection, activity.currentScreen);
    }

    @Test
    public void aPhoneBookWithNoNamedContactSaysSoAndTheWheelMovesNothing() {
        // Emptying the index after setUp's load leaves the book with no contacts.
        ContactIndex.all.clear();
        activity.showContactsScreen();
        idle();
        PhoneBookFragment book = activity.screenProvider.phoneBook;
        // Wheel presses on an empty book must neither move nor throw.
        book.onWheelLeftClick();
        book.onWheelRightClick();
        // The names column holds a single line saying there are no contacts.
        assertEquals(activity.getString(R.string.No_contacts), ((TextView) book.filter3Layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSecondStartListsEachContactOnce() throws Exception {
        // The first activity is fully destroyed; ContactIndex.all is not cleared before the second
        // start.
        controller.pause().stop().destroy();
        activity = MainActivityTest.licensedStart((Intent) null).get();
        // Waits for the second contact load and the main-thread update it posts.
        MainActivity.threadPool.submit(() -> { }).get();
        idle();
        activity.showContactsScreen();
        idle();
        // Three entries, not six, so reloading does not duplicate the index.
        assertEquals(3, activity.screenProvider.phoneBook.filter3Layout.getChildCount()); // Ana Diaz, Bea, Bruno
    }

    @Test
    public void aContactFavouriteCountsDownAndDials() {
        // A contact slot stores the name as its value; the number comes from contact id 3 through
        // the /data/phones query.
        activity.prefs.edit().putString(activity.getString(R.string.phone_menu_settings_key), "Bea;contact;Bea").commit();
        activity.showFavoritesScreen();
        activity.showFavoritesScreen(); // the phone page
        idle();
        ShortcutMenuFragment phone = activity.screenProvider.shortcutMenu;
        assertSame(phone, activity.currentScreen);
        phone.onNextClick(); // Search, then Bea
        phone.onOkClick();
        idle();
        ContactSelection countdown = activity.screenProvider.contactSelection;
        assertSame(countdown, activity.currentScreen);
        // After two seconds the countdown shows the number with three seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("600555666 (3)", countdown.countdownView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Seven seconds in all is past the countdown, which then dials the contact.
        assertEquals(Uri.parse("tel:600555666"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aBatteryBroadcastShowsItsLevel() {
        // Level 4 on scale 5, sent as a battery broadcast to the activity's receiver.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 4).putExtra("scale", 5)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        // 4 / 5 is shown as 80%.
        assertEquals("80%", activity.batteryText.getText().toString());
    }
}
