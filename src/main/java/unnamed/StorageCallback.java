package unnamed;

public interface StorageCallback {
   void onReady(AndroidUtils utils);
}
