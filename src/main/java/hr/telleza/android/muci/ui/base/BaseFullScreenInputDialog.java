package hr.telleza.android.muci.ui.base;

import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.utils.ContextUtils;

public abstract class BaseFullScreenInputDialog<LAYOUT_BINDING extends ViewDataBinding> extends BaseFullScreenDialog<LAYOUT_BINDING> {

    /**
     * @return Get view of first {@link EditText} on the layout, in order to set focus on it when the
     *         dialog starts. May be null so that no auto-focus is set.
     */
    public abstract EditText firstInputField();

    /**
     * Sets the initial focus on the first text field, if the layout has one.
     */
    public final void focusFirstInputField() {
        final EditText firstInputField = firstInputField();
        if (firstInputField != null) {
            firstInputField.requestFocus();
            InputMethodManager keyboard = (InputMethodManager) firstInputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) keyboard.showSoftInput(firstInputField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onStart() {
        // Runs after super.onStart on every start, so focus is also restored when the dialog
        // returns to the foreground.
        super.onStart();

        focusFirstInputField();
    }

    @Override
    public void onStop() {
        // Runs on every stop, after super.onStop, pairing with the focus set in onStart.
        super.onStop();

        // Hide keyboard
        ContextUtils.hideKeyboardFromActivity(getActivity());
    }
}
