/*
 * Keeps what is needed to load an asset and report on it: an executor for results, a listener for
 * failures, an asset path and a file. The constructor also stores in sdkKey a byte array from
 * ChainSolver that is chosen by API level.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public final Executor executor;

    public final TaskCallback errorListener;

    public final byte[] sdkKey;

    public final String assetPath;

    public final File file;

    public byte[] data;

    public Chunk[] chunks;

    public boolean loaded = false;

    public AssetFileLoader(AssetManager assets, Executor executor, TaskCallback errorListener, String assetPath, File file) {
        this.executor = executor;
        this.errorListener = errorListener;
        this.assetPath = assetPath;
        this.file = file;

        final int SDK_INT = Build.VERSION.SDK_INT;

        // Version bytes chosen by API level; stays null where the level is not supported.
        byte[] metaVersion = null;

        // For example, API 33 takes KEY_API31, API 29 takes KEY_API28_30, and API 25 matches no
        // case, so sdkKey stays null.
        if (SDK_INT >= 31) {
            metaVersion = ChainSolver.KEY_API31;
        } else {
            switch (SDK_INT) {
                case 26:
                    metaVersion = ChainSolver.KEY_API26;
                    break;
                case 27:
                    metaVersion = ChainSolver.KEY_API27;
                    break;
                case 28:
                case 29:
                case 30:
                    metaVersion = ChainSolver.KEY_API28_30;
                    break;
                default:
                    break;
            }
        }

        this.sdkKey = metaVersion;
    }

    public final FileInputStream openAsset(AssetManager assets, String name) throws IOException {
        try {
            // openFd works only for assets stored uncompressed; a compressed one throws
            // FileNotFoundException with a message naming compression, which is what notifies
            // errorListener.
            return assets.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String eMsg = e.getMessage();
            if (eMsg != null && eMsg.contains("compressed")) {
                errorListener.onComplete();
            }

        }

        // Any FileNotFoundException ends here with null; other IOExceptions propagate to the
        // caller.
        return null;
    }

    public final void dispatchResult(int code, Serializable data) {
        // The task is delivered on the executor's thread, not the caller's.
        final var task = new ResultTask(this, code, data);
        executor.execute(task);
    }
}
