/*
 * Adapts CompoundButton check changes to a callback. Each event is prefixed with the index fixed
 * at construction, so the callback receives that index along with the button and its new state.
 */
package listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckedChangeCallback callback;

    public final int index;

    public interface CheckedChangeCallback {
        void onChecked(int index, CompoundButton button, boolean isChecked);
    }

    public CheckedChangeListener(CheckedChangeCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Forwards every change with no filtering, putting the stored index first.
        callback.onChecked(index, button, isChecked);
    }
}
