package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BaseFragment;
import unnamed.ActionsFragment;
import unnamed.TextInputScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchScreenShowsTheScreenInTheContentAreaAndBackReturnsToTheOneBefore() {
        BaseFragment first = new BaseFragment();
        TextInputScreen input = activity.screenProvider.getInputScreen();
        activity.switchScreen(first, false, false, false);
        activity.switchScreen(input, false, false, false);
        idle();
        View inputView = input.getView();
        assertSame(activity.findViewById(R.id.content_frame), inputView.getParent());
        assertTrue(inputView.isShown());
        assertTrue(first.isHidden());

        activity.onBackPressed();
        idle();
        assertSame(first, activity.currentScreen);
        assertFalse(first.isHidden());
        assertTrue(input.isHidden());
    }

    @Test
    public void theControllersOkKeyBroughtToFrontReachesTheCurrentScreen() {
        String[] typed = new String[1];
        TextInputScreen input = activity.screenProvider.getInputScreen();
        input.setup("Name:", "Home", value -> typed[0] = value);
        activity.switchScreen(input, false, false, false);
        idle();
        // What MainService.dispatchCommand sends for OKCLICK.
        controller.newIntent(new Intent().putExtra("intent", "com.lorbevo.motomedialink.BUTTON_OK_CLICK"));
        assertEquals("Home", typed[0]);
    }

    @Test
    public void aMenuGridMovesItsSelectionByItemAndByRowWrappingAround() {
        ActionsFragment menu = new ActionsFragment(); // 6 items in 2 columns
        activity.switchScreen(menu, false, false, false);
        idle();
        menu.onPrevClick();
        assertEquals(5, menu.selectedIndex);
        menu.onWheelUpClick();
        assertEquals(3, menu.selectedIndex);
        assertTrue(menu.menuItems.get(3).selected);
        assertFalse(menu.menuItems.get(5).selected);
    }
}
