/*
 * Base class for input screens. On each start it focuses the field that firstInputField returns,
 * and on each stop it hides the keyboard. The requestInitialFocus flag links the setter to
 * onStart: clearing it before the first start skips the keyboard on first show.
 * requestFocusAndKeyboard always asks for focus and the keyboard, whatever the flag says.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin;

import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.extensions.FragmentExtensionsKt;

import app.utils.ContextUtils;

import hr.telleza.android.muci.ui.base.BaseFragment;

public abstract class MUCIBaseInputFragment<LAYOUT_BINDING extends ViewDataBinding> extends BaseFragment<LAYOUT_BINDING> {

    private boolean requestInitialFocus = true;

    public final boolean getRequestInitialFocus() {
        return requestInitialFocus;
    }

    public final void setRequestInitialFocus(boolean requestInitialFocus) {
        this.requestInitialFocus = requestInitialFocus;
    }

    @Override
    public void onStart() {
        super.onStart();
        focusFirstInputField();
    }

    /**
     * May return null. Then both focus paths do nothing and requestInitialFocus keeps its value
     * until a later start finds a field.
     */
    public abstract EditText firstInputField();

    // Only the first start asks for focus with the keyboard; later starts only set up focus.
    private final void focusFirstInputField() {
        final EditText it = firstInputField();
        if (it != null) {
            FragmentExtensionsKt.setupInitialFocus(this, it, requestInitialFocus);
            requestInitialFocus = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the keyboard does not stay open over the next screen.
        ContextUtils.hideKeyboardFromActivity(getActivity());
    }

    public final void requestFocusAndKeyboard() {
        EditText firstInputField = firstInputField();
        if (firstInputField != null)
            FragmentExtensionsKt.setupInitialFocus(this, firstInputField, true);
    }
}
