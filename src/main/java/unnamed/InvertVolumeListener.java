/*
 * Persists the invertVolumeDirections switch as a boolean preference of the same name, commits it,
 * and reloads AppSettings from its app context; other buttons are ignored.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorbevo.motomedialink.R;

public final class InvertVolumeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.invertVolumeDirections) {
            AppSettings.preferencesEditor.putBoolean("invertVolumeDirections", isChecked);
            AppSettings.preferencesEditor.commit();
            AppSettings.loadSettings(AppSettings.appContext);
        }
    }
}
