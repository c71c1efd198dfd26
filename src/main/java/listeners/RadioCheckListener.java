/*
 * Adapts RadioGroup selection changes to a callback. The callback gets the index fixed at
 * construction, then the group and the newly checked id.
 */
package listeners;

import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final RadioCheckCallback callback;

    public final int index;

    public interface RadioCheckCallback {
        void onRadioChecked(int index, RadioGroup group, int checkedId);
    }

    public RadioCheckListener(RadioCheckCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Forwards every selection change with the stored index first; the checked id is passed
        // through as received.
        callback.onRadioChecked(index, group, checkedId);
    }
}
