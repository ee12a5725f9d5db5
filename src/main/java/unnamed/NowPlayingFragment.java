/*
 * Shows the current track's title, artist, elapsed and total time, percent progress and cover, and
 * turns gestures and taps into media commands. Other code writes the public state fields and calls
 * setCover, updateProgress or refresh. setCover and updateProgress touch widgets only while the
 * fragment is visible, and refresh expects onCreateView to have bound them. A tap is split by
 * thirds of the root view's width into previous, play/pause and next, while a long press or swipe
 * up opens the volume screen. When the activity has no media controller, play instead launches the
 * configured music app.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Locale;

public class NowPlayingFragment extends BaseFragment {
    public String songTitle = "";       // title
    public String artistName = "";      // artist name
    public int currentPosition = 0;     // elapsed time
    public int duration = 0;            // total duration
    public int progressPercent = 0;     // progress bar
    public Bitmap cover = null;         // album cover
    /**
     * When true and cover is null, refresh shows an empty image instead of the placeholder
     * drawable; setCover resets it to false.
     */
    public boolean coverCleared = false; // flag to know if a null cover was intentional

    // UI references
    public TextView songView;
    public TextView artistView;
    public TextView timeView;
    public TextView totalTimeView;
    public ImageView coverView;
    public ProgressBar progressBar;

    public NowPlayingFragment() {
        screenId = 8;
        title = "";
    }

    /**
     * Formats time in seconds to a string M:SS.
     * @param timeInSeconds time in seconds
     * @return formatted time string
     */
    public static String formatTime(int timeInSeconds) {
        // Minutes are not capped at 59, so 3725 seconds gives 62:05.
        return String.format(Locale.getDefault(), "%d:%02d", timeInSeconds / 60, timeInSeconds % 60);
    }

    /**
     * Sets the cover of the currently playing track.
     * @param albumArt album cover Bitmap
     */
    public final void setCover(Bitmap albumArt) {
        coverCleared = false;  // reset the flag when a real cover arrives
        cover = albumArt;
        if (duration > 0) {
            // Rounds the share of the duration already played, so position 45 of duration 180
            // gives 25. Only the field changes here; the bar itself is set by updateProgress.
            int currentPercent = Math.round((float) currentPosition / (float) duration * 100);
            progressPercent = currentPercent;
        } else {
            progressPercent = 0;
        }
        // While hidden only the field is stored, and a later refresh applies it.
        if (isVisible()) {
            coverView.setImageBitmap(cover);
        }
    }

    /**
     * Refresh the progress bar and the time labels.
     */
    public final void updateProgress() {
        // A zero duration gives 0 percent and avoids dividing by zero. A position past the
        // duration yields more than 100, which the bar clamps to its max of 100.
        if (duration > 0) {
            progressPercent = Math.round((float) currentPosition / (float) duration * 100);
        } else {
            progressPercent = 0;
        }
        if (isVisible()) {
            timeView.setText(formatTime(currentPosition));
            totalTimeView.setText(formatTime(duration));
            progressBar.setProgress(progressPercent);
        }
    }

    /**
     * Refresh views.
     */
    @Override
    public final void refresh() {
        songView.setText(songTitle != null ? songTitle : getString(R.string._No_info_));
        artistView.setText(artistName != null ? artistName : getString(R.string._No_info_));
        timeView.setText(currentPosition != 0 ? formatTime(currentPosition) : "0:00");
        totalTimeView.setText(duration != 0 ? formatTime(duration) : "0:00");
        // This also rewrites the two time labels and sets the bar when the fragment is visible.
        updateProgress();
        // There are three cases. A real cover is shown as is. With no cover and coverCleared
        // false, the placeholder drawable is converted to a bitmap. A deliberately cleared cover
        // leaves the view empty.
        if (cover != null) {
            coverView.setImageBitmap(cover);
        } else if (!coverCleared) {
            Drawable image = requireContext().getDrawable(R.drawable.no_cover_200dp);
            coverView.setImageBitmap(AndroidUtils.toBitmap(image));
        } else {
            coverView.setImageBitmap(null);
        }
    }

    @Override
    public final void onSwipeUp() {
        onOkLongClick();
    }

    @Override
    public final void onSwipeDown() {
        onNextClick();
    }

    @Override
    public final void onDoubleClick() {
        onOkClick();
    }

    @Override
    public final void onLongClick() {
        onOkLongClick();
    }

    @Override
    public final void onSwipeLeft() {
        onPrevClick();
    }

    @Override
    public final void onViewClick(View v, float x) {
        Rect r = new Rect();
        // The hit rect of rootView supplies the width to split, so the tap is dropped when rootView is null.
        if (rootView == null) {
            return;
        }
        rootView.getHitRect(r);
        // Calculate the width of each part of the screen
        float partWidth = (r.right - r.left) / 3f;
        if (x <= partWidth) {
            onPrevClick();
        } else if (x > partWidth && x < 2 * partWidth) {
            onOkClick();
        } else {
            onNextClick();
        }
    }

    @Override
    public final void onOkLongClick() {
        // The volume screen is created on first use and cached in the activity's screen provider,
        // so later long presses reuse the same instance.
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            MainState screenProvider = mainActivity.screenProvider;
            VolumeFragment vol = screenProvider.volumeFragment;
            if (vol == null) vol = screenProvider.volumeFragment = new VolumeFragment();
            mainActivity.switchScreen(vol, false, false, false);
        }
    }

    @Override
    public final void onPrevClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
    }

    @Override
    public final void onOkClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // With a controller, the activity's static musicActive flag picks pause or play.
            // Without one, playRequested is set and the configured music app is launched instead.
            if (mainActivity.mediaController != null) {
                if (!MainActivity.musicActive) {
                    mainActivity.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                } else {
                    mainActivity.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                }
            } else {
                MainActionRunnable runnable = mainActivity.playMusicTask;
                Handler handler = mainActivity.handler;
                mainActivity.playRequested = true;
                String packageName = AppSettings.musicApp;
                AndroidUtils.launchApp(mainActivity, packageName);

                // the package at index 4 of the known list gets a delayed follow-up
                int packageIndex = Keywords.values.indexOf(packageName.toLowerCase());
                // Removing before posting leaves a single pending run of the activity's play task,
                // restarted at 1.5 s, even after repeated taps.
                if (packageIndex == 4) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1_500L);
                }
            }
        }
    }

    @Override
    public final void onNextClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
    }

    /**
     * Binds every widget field used by refresh and updateProgress and blanks them. The bar is made
     * determinate with max 100 so that progressPercent can be passed to it directly.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.view_music, container, false);

        // Set up touch handling from BaseFragment
        view.setOnTouchListener(touchListener);

        // Find and set up all views
        songView = view.findViewById(R.id.song);
        artistView = view.findViewById(R.id.artist);
        timeView = view.findViewById(R.id.time);
        totalTimeView = view.findViewById(R.id.totaltime);
        coverView = view.findViewById(R.id.image);
        progressBar = view.findViewById(R.id.progressBar);

        // Set initial values
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);

        // Clear all texts
        songView.setText("");
        artistView.setText("");
        timeView.setText("");
        // Resource id 0 clears the image until refresh sets a cover or the placeholder.
        coverView.setImageResource(0);
        progressBar.setProgress(0);

        return view;
    }
}
