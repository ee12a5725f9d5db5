/*
 * Voice recognition screen. onCreateView inflates the layout with a determinate progress bar and
 * the base class's touch listener. refresh writes pendingText into the result view and shows one
 * of four command views chosen by hintMode. stopListening stops the activity's speech recognizer
 * and tells the activity that speech has stopped. Callers set pendingText, hintMode and
 * commandText before calling refresh.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public class VoiceCommandFragment extends BaseFragment {
    /**
     * Null leaves the result view's current text untouched.
     */
    public String pendingText = null;
    /**
     * 1 shows the single command, 2 the command list, 3 the address hint and 4 the call hint; any
     * other value changes no visibility.
     */
    public int hintMode = 1;
    public String commandText = null;

    public VoiceCommandFragment() {
        // Sets a fixed screen id and an empty title for this screen.
        screenId = 17;
        title = "";
    }

    /**
     * A touch, the OK key and hiding the screen all end recognition the same way.
     */
    @Override
    public final void onViewClick(View view, float x) {
        stopListening();
    }

    @Override
    public final void onOkClick() {
        stopListening();
    }

    public final void stopListening() {
        // Does nothing when detached; onSpeechStopped runs even without a recognizer.
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity.speechRecognizer != null) {
                activity.speechRecognizer.stopListening();
            }
            activity.onSpeechStopped();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) stopListening();
    }

    @Override
    public final void refresh() {
        View view = this.rootView;
        // Without a root view this is a no-op, and hintMode is not reset.
        if (view == null) {
            return;
        }
        if (this.pendingText != null) {
            TextView resultTxt = view.findViewById(R.id.voiceResult);
            if (resultTxt != null) {
                resultTxt.setText(this.pendingText);
            }
        }
        switch (this.hintMode) {
            case 1:
                setCommandVisibility(view, R.id.command);
                TextView tvCommand = view.findViewById(R.id.command);
                if (tvCommand != null) {
                    tvCommand.setText(this.commandText);
                }
                break;
            case 2:
                // Cases 2 to 4 share tvCommandsHeader and differ only in which view is shown and
                // which header string it gets.
                setCommandVisibility(view, R.id.commandList);
                String listHeader = getString(R.string.voice_available_commands);
                TextView tvCommandsHeader = view.findViewById(R.id.tvCommandsHeader);
                if (tvCommandsHeader != null) {
                    tvCommandsHeader.setText(listHeader);
                }
                break;
            case 3:
                setCommandVisibility(view, R.id.commandAddress);
                String navHeader = getString(R.string.voice_cmd_hint_navigate);
                TextView tvNavHeader = view.findViewById(R.id.tvCommandsHeader);
                if (tvNavHeader != null) {
                    tvNavHeader.setText(navHeader);
                }
                break;
            case 4:
                setCommandVisibility(view, R.id.commandCallTo);
                String callHeader = getString(R.string.voice_cmd_hint_call);
                TextView tvCallHeader = view.findViewById(R.id.tvCommandsHeader);
                if (tvCallHeader != null) {
                    tvCallHeader.setText(callHeader);
                }
                break;
        }

        // the hint is shown once, then the plain command view returns
        this.hintMode = 1;
    }

    /**
     * Shows the view with selectedId and hides the other three with GONE; an id outside the four
     * hides them all, and missing views are skipped.
     */
    public static void setCommandVisibility(View view, int selectedId) {
        int[] commandIds = {R.id.command, R.id.commandList, R.id.commandAddress, R.id.commandCallTo};
        for (int id : commandIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setVisibility(id == selectedId ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.view_voice_recoginition, container, false);
        ProgressBar pb = view.findViewById(R.id.progressBar);
        pb.setVisibility(View.VISIBLE);
        pb.setIndeterminate(false);
        // Makes a determinate bar with a range of 0 to 10.
        pb.setMax(10);
        view.setOnTouchListener(this.touchListener);
        return view;
    }
}
