package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActionsFragment;
import unnamed.AndroidUtils;
import unnamed.TextInputScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final TextInputScreen prompt = activity.screenProvider.getInputScreen();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void key(String action) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lorbevo.motomedialink." + action));
        idle();
    }

    @Test
    public void launchShowsTheSerialPromptAnUnknownSerialStaysThereAndCancelExits() {
        idle();
        assertSame(prompt, activity.currentScreen);
        assertEquals(activity.getString(R.string.Enter_serial_number_), prompt.promptView.getText().toString());
        prompt.editText.setText("AB-1234");
        // The controller's OK key, as MainService.dispatchCommand brings the activity to the front with it.
        controller.newIntent(new Intent().putExtra("intent", "com.lorbevo.motomedialink.BUTTON_OK_CLICK"));
        idle();
        assertEquals("ab-1234", AndroidUtils.getSerialNumber(activity));
        assertSame(prompt, activity.currentScreen);
        assertFalse(activity.isFinishing());

        prompt.getView().findViewById(R.id.textInputCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchScreenShowsTheScreenInTheContentAreaAndBackReturnsToTheOneBefore() {
        idle();
        ActionsFragment menu = new ActionsFragment();
        activity.switchScreen(menu, false, false, false);
        idle();
        assertSame(activity.findViewById(R.id.content_frame), menu.getView().getParent());
        assertTrue(menu.getView().isShown());
        assertTrue(prompt.isHidden());

        activity.onBackPressed();
        idle();
        assertSame(prompt, activity.currentScreen);
        assertFalse(prompt.isHidden());
        assertTrue(menu.isHidden());
    }

    @Test
    public void theControllersKeysReachTheCurrentScreenAMenuMovesByItemAndRowWrappingAround() {
        ActionsFragment menu = new ActionsFragment(); // 6 items in 2 columns
        activity.switchScreen(menu, false, false, false);
        idle();
        key("BUTTON_NEXT_CLICK");
        assertEquals(1, menu.selectedIndex);
        key("BUTTON_PREV_CLICK");
        key("BUTTON_PREV_CLICK");
        assertEquals(5, menu.selectedIndex);
        key("WW_UP_CLICK");
        assertEquals(3, menu.selectedIndex);
        assertTrue(menu.menuItems.get(3).selected);
        assertFalse(menu.menuItems.get(5).selected);
    }
}
