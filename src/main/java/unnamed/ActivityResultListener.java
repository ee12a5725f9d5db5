/*
 * Single-method callback that receives an int and an Intent, used for activity results.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int i, Intent intent);
}
