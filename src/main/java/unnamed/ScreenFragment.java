package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A fragment with its saved-state owner and the state it restores once. */
public class ScreenFragment extends Fragment {
    public SavedStateOwner savedStateOwner;
    public Bundle savedState;
}
