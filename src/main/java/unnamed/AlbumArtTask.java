package unnamed;

import android.graphics.Bitmap;

import com.lorbevo.motomedialink.MainActivity;

import java.util.concurrent.Future;

/**
 * Fetches the cover of the track playing from its art URI (BackgroundTask 5) and shows it on the
 * now-playing screen (RunnableTask 9) unless the fetch was cancelled.
 */
public final class AlbumArtTask {
    public final MainActivity activity;
    public Bitmap cover;
    public Future<?> future;

    public AlbumArtTask(MainActivity activity) {
        this.activity = activity;
    }
}
