package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.p_2;

/** Base of the progress dialog binding: the dialog's label. */
public abstract class DialogBinding extends p_2 {

    public final AppCompatTextView labelText;

    protected DialogBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
    }
}
