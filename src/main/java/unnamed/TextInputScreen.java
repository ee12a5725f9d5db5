package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * Asks for one line of text: the prompt, an edit field holding initialText, OK and Cancel. The text
 * comes from the soft keyboard; OK (its done key, the OK button or the controller's OK key) hands it
 * to confirmListener, Cancel (the button or a long OK) calls cancelListener, or goes back when
 * there is none.
 */
public class TextInputScreen extends BaseFragment {
    public String prompt = "";
    public String initialText = "";
    public boolean numericInput;
    public StringResultCallback confirmListener;
    public MenuDismissListener cancelListener;
    public TextView promptView;
    public EditText editText;

    public TextInputScreen() {
        screenId = 16;
        title = "";
    }

    /** Sets the prompt, the initial text and the listener for the typed text. */
    public final void setup(String prompt, String initialText, StringResultCallback listener) {
        this.prompt = prompt;
        this.initialText = initialText;
        this.numericInput = false;
        this.confirmListener = listener;
        this.cancelListener = null;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_text_input, container, false);
        promptView = view.findViewById(R.id.textInputPrompt);
        editText = view.findViewById(R.id.textInputEditText);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) return false;
            confirm();
            return true;
        });
        view.findViewById(R.id.textInputOk).setOnClickListener(v -> confirm());
        view.findViewById(R.id.textInputCancel).setOnClickListener(v -> cancel());
        return view;
    }

    @Override
    public void refresh() {
        if (editText == null) return;
        promptView.setText(prompt);
        editText.setInputType(numericInput ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        editText.setText(initialText);
        editText.setSelection(editText.length());
        editText.requestFocus();
        // The soft keyboard, once the field can take it.
        editText.post(new RunnableTask(5, this));
    }

    public final void confirm() {
        if (confirmListener != null) confirmListener.onValue(editText != null ? editText.getText().toString() : initialText);
    }

    public final void cancel() {
        if (cancelListener != null) {
            cancelListener.onMenuDismissed();
        } else if (getHostActivity() != null) {
            getHostActivity().popBackStackScreen();
        }
    }

    @Override
    public void onOkClick() {
        confirm();
    }

    @Override
    public void onOkLongClick() {
        cancel();
    }
}
