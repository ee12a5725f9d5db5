package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * A question on a screen of its own: OK (left half) answers with positiveListener, Cancel (right
 * half) with negativeListener; when cancelable, a long OK leaves it through neutralListener.
 */
public class NavigationDialog extends BaseFragment {
    public String message;
    public MenuActionListener positiveListener;
    public MenuActionListener negativeListener;
    public MenuActionListener neutralListener;
    public boolean cancelable;
    public TextView messageView;

    /** Puts the message on the screen; switchScreen brings the screen up. */
    public void show() {
        refresh();
    }

    @Override
    public void refresh() {
        if (messageView != null) messageView.setText(message);
    }

    public void answer(MenuActionListener listener) {
        if (listener != null) listener.onMenuActionPerformed();
    }

    @Override
    public void onOkClick() {
        answer(positiveListener);
    }

    @Override
    public void onNextClick() {
        answer(negativeListener);
    }

    @Override
    public void onOkLongClick() {
        if (cancelable) answer(neutralListener);
    }

    @Override
    public void onViewClick(View view, float x) {
        answer(x <= view.getWidth() / 2.0f ? positiveListener : negativeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_navigation_dialog, container, false);
        view.setOnTouchListener(touchListener);
        messageView = view.findViewById(R.id.dialogMessage);
        return view;
    }
}
