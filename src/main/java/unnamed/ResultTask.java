package unnamed;

import java.io.Serializable;

/** Hands a result code and its data to the loader's listener. */
public final class ResultTask implements Runnable {
    public final AssetFileLoader loader;
    public final int code;
    public final Serializable data;

    public ResultTask(AssetFileLoader loader, int code, Serializable data) {
        this.loader = loader;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        loader.errorListener.onProgress(code, data);
    }
}
