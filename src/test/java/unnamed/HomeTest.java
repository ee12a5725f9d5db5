/*
 * Robolectric tests that drive a started MainActivity through its favourites pages, the slot
 * editor, voice search and the location panel. Each test calls screen handlers directly and idles
 * the main looper after each step, so posted screen switches land before the assertions. Favourite
 * slots are seeded as preference strings of name;type;value entries joined by '#'. The Places
 * shadow replaces Geocoder lookups with a static list that a test sets, so the city shown for a
 * fix is fixed in advance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.MainActivityTest;
import com.lorbevo.motomedialink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registering Places here applies it to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.Places.class)
public class HomeTest {
    /** The geocoding service: answers every position with the places a test gives. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Empty until a test assigns it, and then handed back for any position.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and the max count are ignored, so a fix anywhere resolves to the
            // same places.
            return found;
        }
    }

    /**
     * JUnit makes a new instance for each test, so this initialiser gives every test its own
     * freshly started activity.
     */
    final MainActivity activity = MainActivityTest.licensedStart();

    static void idle() {
        // Runs every task already queued on the main looper, but none delayed into the future.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFavouritesPagesShowTheSavedSlotsAndTheWheelMovesToTheNextPage() {
        // One navigation slot, "Home", with value 40.1,-3.2, stored before the favourites screen
        // is built so that it is read in.
        activity.prefs.edit().putString(activity.getString(R.string.gps_menu_settings_key), "Home;navigation;40.1,-3.2").commit();
        activity.showFavoritesScreen();
        idle();
        NavigationMenuFragment navigation = activity.screenProvider.navigationMenu;
        assertSame(navigation, activity.currentScreen);
        // The saved slot is at index 1, after the page's leading entry.
        assertEquals("Home", navigation.menuItems.get(1).titleView.getText().toString());
        // A long right press on the wheel moves from the navigation page to the phone page.
        navigation.onWheelRightLongClick();
        idle();
        assertSame(activity.screenProvider.shortcutMenu, activity.currentScreen);
        MainActivityTest.key(activity, "WW_RIGHT_LCLICK"); // the last of two pages: home, and the GPS app's check with it
        assertSame(activity.screenProvider.getDefaultScreen(), activity.currentScreen);
        MainActivityTest.key(activity, "BUTTON_NEXT_CLICK"); // home: the first page again
        assertSame(navigation, activity.currentScreen);
    }

    @Test
    public void longOkOnSearchOfAFreshPageMakesTheNextFreeSlotAndNoneOnAFullPage() {
        ShortcutMenuFragment phone = phonePage();
        assertEquals(1, phone.menuItems.size()); // Search alone
        // With Search selected, a long OK opens the slot editor for a new slot rather than editing
        // an existing one.
        MainActivityTest.key(activity, "BUTTON_OK_LCLICK");
        FavoriteSlotMenuFragment editor = activity.screenProvider.mainMenu;
        assertSame(editor, activity.currentScreen);
        editor.onOkClick(); // Phone number
        idle();
        TextInputScreen input = activity.screenProvider.getInputScreen();
        input.editText.setText("600111222");
        input.confirm();
        idle();
        // Confirming returns to the phone page, where the new slot follows Search at index 1.
        assertSame(phone, activity.currentScreen);
        assertEquals("600111222", phone.menuItems.get(1).titleView.getText().toString());
        // Next moves the selection from Search to the new slot, and OK dials it as a tel: URI.
        phone.onNextClick();
        phone.onOkClick();
        assertEquals(Uri.parse("tel:600111222"), shadowOf(activity).getNextStartedActivity().getData());

        // Five phone slots fill the page, and populateFavorites rebuilds it from the new string.
        activity.prefs.edit().putString(activity.getString(R.string.phone_menu_settings_key), "a;phone;1#b;phone;2#c;phone;3#d;phone;4#e;phone;5").commit();
        activity.populateFavorites(); // made again: Search selected
        MainActivityTest.key(activity, "BUTTON_OK_LCLICK"); // a full page: none
        assertSame(phone, activity.currentScreen);
    }

    @Test
    public void aSlotEditedThroughTheMainMenuIsSavedAndShownAndAnEmptyNameIsRefused() {
        String key = activity.getString(R.string.phone_menu_settings_key);
        activity.prefs.edit().putString(key, "Ana;phone;123#Carla;contact;Carla").commit();
        // The first call shows the navigation page and the second moves on to the phone page.
        activity.showFavoritesScreen();
        activity.showFavoritesScreen();
        idle();
        ShortcutMenuFragment phone = activity.screenProvider.shortcutMenu;
        phone.onNextClick();
        phone.onNextClick(); // slot 2, "Carla"
        phone.onOkLongClick(); // edit it
        idle();
        FavoriteSlotMenuFragment menu = activity.screenProvider.mainMenu;
        assertSame(menu, activity.currentScreen);
        menu.onNextClick(); // Contact
        menu.onOkClick();
        idle();
        TextInputScreen input = activity.screenProvider.getInputScreen();
        input.confirm(); // no name: refused, the input stays
        idle();
        // The refused confirm leaves the stored string exactly as seeded.
        assertEquals("Ana;phone;123#Carla;contact;Carla", activity.prefs.getString(key, ""));
        assertSame(input, activity.currentScreen);
        input.editText.setText("Bea");
        input.confirm();
        idle();
        // The typed text becomes both the name and the value of the contact slot, and Ana's slot
        // keeps its place and content.
        assertEquals("Ana;phone;123#Bea;contact;Bea", activity.prefs.getString(key, ""));
        assertSame(phone, activity.currentScreen);
        assertEquals("Bea", phone.menuItems.get(2).titleView.getText().toString());
    }

    /** From home the next key, then the wheel's long right press: the phone favourites page. */
    ShortcutMenuFragment phonePage() {
        activity.showInfoScreen();
        idle();
        activity.currentScreen.onNextClick();
        idle();
        activity.currentScreen.onWheelRightLongClick();
        idle();
        // Checks that the wheel's long press landed on the phone page before handing it to the
        // caller.
        assertSame(activity.screenProvider.shortcutMenu, activity.currentScreen);
        return activity.screenProvider.shortcutMenu;
    }

    @Test
    public void thePhonePagesSearchStartsTheVoiceCommands() {
        // OK on Search starts speech recognition, and the shadow's latest recogniser is then fed a
        // result.
        phonePage().onOkClick(); // Search
        idle();
        Bundle results = new Bundle();
        // Recognising "music" is expected to switch to the now-playing screen.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("music")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
        assertSame(activity.screenProvider.nowPlayingFragment, activity.currentScreen);
    }

    @Test
    public void aPdfViewerSlotMadeInTheEditorOpensTheDocuments() {
        activity.prefs.edit().putString(activity.getString(R.string.phone_menu_settings_key), "Ana;phone;123").commit();
        ShortcutMenuFragment phone = phonePage();
        phone.onNextClick(); // slot 1
        phone.onOkLongClick();
        idle();
        FavoriteSlotMenuFragment editor = activity.screenProvider.mainMenu;
        // Eight Next presses from the editor's first entry reach the PDF viewer, so this count is
        // tied to the editor's item order.
        for (int i = 0; i < 8; i++) editor.onNextClick(); // PDF viewer
        editor.onOkClick();
        idle();
        assertSame(phone, activity.currentScreen);
        // One Next reaches the edited slot, now a PDF viewer, and OK on it opens the PDF file
        // list.
        phone.onNextClick(); // the new slot
        phone.onOkClick();
        idle();
        assertSame(activity.screenProvider.pdfFileList, activity.currentScreen);
    }

    @Test
    public void aLocationFixShowsItsCityAndNoFixHidesThePanel() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setLocality("Girona");
        // Any position now geocodes to Girona.
        Places.found = Collections.singletonList(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.98);
        fix.setLongitude(2.82);
        fix.setAltitude(75);
        activity.insetsHelper.onLocationResult(fix);
        // Waiting on an empty task sent to backgroundExecutor, then sleeping briefly, gives work
        // started there time to finish; idle then runs whatever it posted to the main thread.
        MainActivity.backgroundExecutor.submit(() -> { }).get();
        Thread.sleep(200);
        idle();
        assertEquals(View.VISIBLE, activity.locationPanel.getVisibility());
        assertEquals("Girona", activity.locationText.getText().toString());
        // The altitude of 75 is shown as whole metres.
        assertEquals("75 m", activity.distanceText.getText().toString());

        // A null fix hides the panel at once, with no looper idle needed.
        activity.insetsHelper.onLocationResult(null);
        assertEquals(View.GONE, activity.locationPanel.getVisibility());
    }
}
