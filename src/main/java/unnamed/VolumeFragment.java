/*
 * Volume screen for the music stream, shown as ten steps of 10 percent. onCreateView reads the
 * stream's maximum. refresh converts the current volume to a level from 0 to 10 and updates the
 * bar, percentage text, icon and notification. Taps, swipes and button callbacks raise or lower
 * the level, toggle mute or start music. Each refresh and each time the screen is shown again
 * restarts a 10-second timer that runs hideRunnable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Locale;

public class VolumeFragment extends BaseFragment {
    /**
     * Volume in steps of ten percent, shown multiplied by ten, so level 7 reads as 70%.
     */
    public int currentLevel;
    public final Handler handler;
    public final RunnableTask hideRunnable;
    /**
     * Set in onCreateView; the level arithmetic divides by it, so the view must exist before
     * refresh or any click.
     */
    public int maxVolume;
    public ProgressBar volumeBar;
    public ImageView volumeIcon;
    public TextView volumePercent;

    public VolumeFragment() {
        this.handler = new Handler();
        this.maxVolume = 0;
        this.currentLevel = 0;
        this.hideRunnable = new RunnableTask(11, this);
        this.screenId = 9;
        this.title = "";
    }

    public void updateLevel(int level) {
        this.currentLevel = level;
        this.volumePercent.setText(String.format(Locale.ROOT, "%d%%", Integer.valueOf(this.currentLevel * 10)));
        refresh();
    }

    @Override
    public void onLongClick() {
        onOkLongClick();
    }

    @Override
    public void onDoubleClick() {
        onOkLongClick();
    }

    @Override
    public void onViewClick(View view, float position) {
        Rect rect = new Rect();
        View view2 = this.rootView;
        if (view2 == null) {
            return;
        }
        view2.getHitRect(rect);
        int width = rect.right - rect.left;
        // The view is split into thirds. With width 900, x up to 300 lowers the volume, x from 300
        // up to but not including 600 toggles mute, and 600 or more raises it.
        float steps = width / 3.0f;
        if (position <= steps) {
            onPrevClick();
        } else if (position > steps && position < 2.0f * steps) {
            onOkClick();
        } else {
            onNextClick();
        }
    }

    @Override
    public void onSwipeDown() {
        // invertVolumeDirections swaps which vertical swipe lowers the volume and which raises it;
        // onSwipeUp mirrors this.
        if (AppSettings.invertVolumeDirections) {
            onNextClick();
        } else {
            onPrevClick();
        }
    }

    @Override
    public void onSwipeRight() {
        onOkClick();
    }

    @Override
    public void onSwipeUp() {
        if (AppSettings.invertVolumeDirections) {
            onPrevClick();
        } else {
            onNextClick();
        }
    }

    @Override
    public void refresh() {
        Context context = getContext();
        // The stream volume is scaled to 0..10 and rounded, so 9 out of a maximum of 15 gives 9 /
        // 15 * 10 = 6.
        this.currentLevel = Math.round(((float) AndroidUtils.getCurrentVolume(context) / this.maxVolume) * 10.0f);
        this.volumeBar.setProgress(this.currentLevel);
        this.volumePercent.setText(String.format(Locale.ROOT, "%d%%", Integer.valueOf(this.currentLevel * 10)));
        if (this.currentLevel == 0) {
            this.volumeIcon.setImageResource(R.drawable.ic_volume_silence);
        } else {
            this.volumeIcon.setImageResource(R.drawable.ic_volume);
        }
        this.volumeIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.main_color1)));
        if (this.getActivity() != null) {
            ((MainActivity)this.getActivity()).updateNotification();
        }
        // Removing before posting leaves at most one pending hide, so every refresh restarts the
        // 10-second countdown.
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, 10000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.view_volume, container, false);
        inflate.setOnTouchListener(this.touchListener);
        this.volumeBar = inflate.findViewById(R.id.progressBar);
        ProgressBar progressBar = this.volumeBar;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        this.volumeBar.setProgress(0);
        // A maximum of 10 matches the 0..10 level range.
        this.volumeBar.setMax(10);
        this.volumeIcon = inflate.findViewById(R.id.volumeIcon);
        this.volumePercent = inflate.findViewById(R.id.volumePct);
        this.maxVolume = ((AudioManager)this.getContext().getSystemService("audio")).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Handler handler = this.handler;
        Runnable runnable = this.hideRunnable;
        // Hiding cancels the timer, and showing the screen again restarts it from 10 seconds.
        if (hidden) {
            handler.removeCallbacks(runnable);
        } else {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 10000L);
        }
    }

    @Override
    public void onNextClick() {
        Context context = getContext();
        // While the stream is muted, a raise only unmutes and re-reads the level; no step is
        // added.
        if (((AudioManager)context.getSystemService("audio")).isStreamMute(AudioManager.STREAM_MUSIC)) {
            ((AudioManager)context.getSystemService("audio")).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            this.updateLevel(this.currentLevel = Math.round(((float) AndroidUtils.getCurrentVolume(context) / this.maxVolume) * 10.0f));
            return;
        }
        int currentVolume = AndroidUtils.getCurrentVolume(context);
        // At the maximum nothing changes. Otherwise the level goes up one and is scaled back to
        // the stream range: with maximum 15 and level 6, round(15 * 7 / 10) = round(10.5) = 11,
        // capped at the maximum.
        if(currentVolume < this.maxVolume) {
            if (currentVolume == 0) this.volumeIcon.setImageResource(R.drawable.ic_volume);
            int newVolume = ++this.currentLevel;
            newVolume = Math.round(this.maxVolume * newVolume / 10.0f);
            if (newVolume > this.maxVolume) newVolume = this.maxVolume;
            ((AudioManager)context.getSystemService("audio")).setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            updateLevel(this.currentLevel);
        }
    }

    @Override
    public void onPrevClick() {
        Context context = getContext();
        // Lowers only while the volume is above 0. The level is clamped at 0 and scaled the same
        // way, so maximum 15 and level 3 to 2 gives round(3.0) = 3.
        if (AndroidUtils.getCurrentVolume(context) > 0) {
            int currentLevel = --this.currentLevel;
            if (currentLevel < 0) currentLevel = this.currentLevel = 0;
            int round = Math.round(this.maxVolume * currentLevel / 10.0f);
            ((AudioManager)context.getSystemService("audio")).setStreamVolume(AudioManager.STREAM_MUSIC, round, 0);
            updateLevel(this.currentLevel);
            // A new stream volume of 0 always ends with the silence icon, set after updateLevel's
            // refresh.
            if (round == 0) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume_silence);
            }
        }
    }

    @Override
    public void onOkClick() {
        Context context = getContext();
        int currentVolume = AndroidUtils.getCurrentVolume(context);
        boolean isStreamMute = ((AudioManager)context.getSystemService("audio")).isStreamMute(AudioManager.STREAM_MUSIC);
        // A muted or audible stream toggles mute, with the direction chosen by the volume: above 0
        // mutes and 0 unmutes. Only an unmuted volume of 0 is raised one step instead. Either way
        // the level is then re-read from the stream.
        if (isStreamMute || currentVolume != 0) {
            ((AudioManager)context.getSystemService("audio")).adjustStreamVolume(AudioManager.STREAM_MUSIC, AndroidUtils.getCurrentVolume(context) > 0 ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else {
            onNextClick();
        }
        this.updateLevel(this.currentLevel = Math.round(((float) AndroidUtils.getCurrentVolume(context) / this.maxVolume) * 10.0f));
    }

    @Override
    public void onOkLongClick() {
        // Starting music needs an attached activity, so without one this returns.
        if(getActivity() == null) return;
        ((MainActivity)getActivity()).playMusic();
    }
}
