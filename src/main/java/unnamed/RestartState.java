/*
 * Parcelable state carrying one restart flag, which it writes into and reads back from a Bundle
 * under the key shouldRestart, with the shared creator used to rebuild it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class RestartState extends BundleParcelable {
   public boolean shouldRestart;
   public static final Parcelable.Creator<RestartState> CREATOR = new ParcelableCreator(8);

   @Override
   public final void restoreFromBundle(Bundle bundle) {
      this.shouldRestart = bundle.getBoolean("shouldRestart");
   }

   @Override
   public final void saveToBundle(Bundle bundle) {
      bundle.putBoolean("shouldRestart", this.shouldRestart);
   }

   public RestartState(int mode) {
      super(mode);
   }
}
