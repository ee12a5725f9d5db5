/*
 * Shows a draggable, rounded, semi-transparent motorbike button in a system overlay window,
 * restored to the position saved after the last drag. A second overlay window of zero size is used
 * only to read where overlay windows start on screen, so a finger position can be turned into
 * window coordinates. Both windows are visible in landscape and invisible in portrait, both at
 * start and after each configuration change. Every touch is passed to the gesture detector first.
 * Moves reposition the button only while dragging is true, and each step saves the new position. A
 * click brings MainActivity forward from the service context.
 */
package com.lorbevo.motomedialink.common;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import unnamed.AndroidUtils;
import unnamed.DebugLog;
import unnamed.OverlayGestureListener;
import unnamed.RoundedImageView;

public class OverlayButtonService extends Service implements View.OnTouchListener, View.OnClickListener
{
    public GestureDetector gestureDetector;
    public WindowManager windowManager;

    public RoundedImageView button = null;
    public View touchOverlay = null;

    /**
     * Drag state shared by the touch handler; onTouch itself only clears it on ACTION_UP.
     */
    public boolean dragging = false;

    // -------------------------------------------------------------------------
    // LIFECYCLE
    // -------------------------------------------------------------------------

    @Override
    public final void onCreate() {
        super.onCreate();

        OverlayGestureListener gestureListener = new OverlayGestureListener(this,1);

        // Detektor gestów – double tap
        gestureDetector = new GestureDetector(this, gestureListener);
        gestureDetector.setOnDoubleTapListener(gestureListener);

        // Menadżer okien – umożliwia dodanie nakładki
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Przycisk (półprzezroczysty)
        button = new RoundedImageView(this);

        // ── Dopasowanie ikony bez marginesów ──
        button.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // ── Zaokrąglone rogi ──
        button.setCornerRadius(AndroidUtils.dpToPx(this, 10.0F));
        if (!button.rounded) {
            button.rounded = true;
            button.updateShape(true);
            button.invalidate();
        }

        // ── Obrazek zamiast koloru ──
        button.setImageDrawable(
                getResources().getDrawable(
                        R.drawable.motorbike_50dp,
                        null
                )
        );

        // ── Padding, aby ikona nie dotykała krawędzi ──
        button.setPadding(
                AndroidUtils.dpToPx(this, 5.0F),
                AndroidUtils.dpToPx(this, 5.0F),
                AndroidUtils.dpToPx(this, 5.0F),
                AndroidUtils.dpToPx(this, 5.0F)
        );

        button.setOnTouchListener(this);
        // The 0x77 alpha is 119 of 255, so the black behind the icon is about 47% opaque.
        button.setBackgroundColor(0x77000000);
        button.setOnClickListener(this);

        // Parametry okna
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );

        // Inicjalizacja pozycji
        params.gravity = Gravity.TOP | Gravity.START;
        // Saved values are the window positions from the last drag, the overlay offset already
        // subtracted. With nothing saved, the button starts at top-left.
        params.x = AndroidUtils.getPreferences(this).getInt("overlayButtonX",0);
        // These keys must match the ones onTouch writes, or a restart loses the dragged position.
        params.y = AndroidUtils.getPreferences(this).getInt("overlayButtonY",0);

        // Dodanie przycisku
        windowManager.addView(button, params);

        //Warstwa przezroczysta
        touchOverlay = new View(this);

        // This window is there only to measure screen offsets. Its parameters start at full screen
        // and are then cut down to nothing at the origin.
        final WindowManager.LayoutParams paramsOverlay = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        paramsOverlay.gravity = Gravity.TOP | Gravity.START;
        paramsOverlay.x = 0;
        paramsOverlay.y = 0;
        // A zero-size window covers no area and so takes no touches, but getLocationOnScreen still
        // reports where its origin lands, which can differ from (0,0) because of system insets.
        paramsOverlay.width = 0;
        paramsOverlay.height = 0;

        windowManager.addView(touchOverlay,paramsOverlay);

        // onConfigurationChanged only fires on later changes, so the starting orientation must be
        // applied here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            button.setVisibility(View.INVISIBLE);
            touchOverlay.setVisibility(View.INVISIBLE);

        } else {

            button.setVisibility(View.VISIBLE);
            touchOverlay.setVisibility(View.VISIBLE);

        }

    }

    // -------------------------------------------------------------------------

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both windows change together, so the measured offset window is visible whenever the
        // button is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Schowaj overlay na portrait
            button.setVisibility(View.INVISIBLE);
            touchOverlay.setVisibility(View.INVISIBLE);
        } else {
            // Pokaż overlay na landscape
            button.setVisibility(View.VISIBLE);
            touchOverlay.setVisibility(View.VISIBLE);
        }
    }

    // -------------------------------------------------------------------------

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    // -------------------------------------------------------------------------

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Jeśli przycisk istnieje – usuń go, aby zwolnić zasoby systemowe
        if (button != null) {
            // Both views were added together in onCreate, so the button's presence also stands for
            // the overlay view.
            windowManager.removeView(button);
            windowManager.removeView(touchOverlay);

            // Nulling the button makes a second onDestroy skip removeView on views that are
            // already gone.
            button = null;
            touchOverlay = null;
        }
    }

    // -------------------------------------------------------------------------
    // TOUCH HANDLING
    // -------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Obsługa double tap (ACTION_DOWN, UP itd.)
        gestureDetector.onTouchEvent(event);

        // Drag mode
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {

            // --- OFFSET NAŁOŻENIA PRZEZROCZYSTEJ WARSTWY ---
            int[] overlayLocation = new int[2];
            // Finger positions are screen coordinates, but params.x and params.y are relative to
            // where overlay windows start, so this origin is subtracted below.
            touchOverlay.getLocationOnScreen(overlayLocation);

            // Pozycja kursora na ekranie
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            // Parametry aktualnego okna przycisku
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();

            // Docelowa pozycja – przycisk wyśrodkowany pod palcem
            int targetCenterX = (int) rawX - Math.round(button.getWidth() / 2f);
            // The button's center goes under the finger. With rawX=300, rawY=500 and a 100x100
            // button, the target is (250,450).
            int targetCenterY = (int) rawY - Math.round(button.getHeight() / 2f);

            // The only position skipped is the one where both targets are exactly 0; any other
            // target moves the window.
            if (Math.abs(targetCenterX) >= 1 || Math.abs(targetCenterY) >= 1) {

                // --- Compensate transparent touch layer offset ---
                params.x = targetCenterX - overlayLocation[0];
                // With the overlay origin at (0,24), the target (250,450) becomes window position
                // (250,426). This is the value saved and later restored by onCreate.
                params.y = targetCenterY - overlayLocation[1];

                // Zapis do SharedPrefs: the window position, as onCreate applies it
                AndroidUtils.saveInt(params.x, this, "overlayButtonX");
                AndroidUtils.saveInt(params.y, this, "overlayButtonY");

                // Aktualizacja okna
                windowManager.updateViewLayout(button, params);
            }

            // Returning false lets the button's own touch handling see the move as well.
            return false;
        }
        // Koniec drag (ACTION_UP)
        else if (event.getAction() == MotionEvent.ACTION_UP && dragging) {

            dragging = false;

            // Consuming the ACTION_UP that ends a drag keeps the view from treating it as a click,
            // so dropping the button does not open MainActivity.
            return true;
        }

        // Touches outside a drag are not consumed, so a plain tap reaches onClick.
        return false;
    }

    // -------------------------------------------------------------------------
    // CLICK
    // -------------------------------------------------------------------------

    @Override
    public final void onClick(View view)
    {
        DebugLog.log("OverlayButtonService:onClick()->ENTER");

        Intent intent = new Intent(this, MainActivity.class);

        // A Service has no task of its own, so NEW_TASK is required to start an activity from
        // here. SINGLE_TOP reuses MainActivity if it is already on top instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Run activity
        startActivity(intent);

        DebugLog.log("OverlayButtonService:onClick()->LEAVE");
    }

}
