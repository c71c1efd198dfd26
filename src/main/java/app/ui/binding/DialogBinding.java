package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

/** Base of the progress dialog binding: the dialog's label. */
public abstract class DialogBinding extends ViewDataBinding {

    public final AppCompatTextView title;

    protected DialogBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.title = labelText;
    }

    /** Inflates progress_dialog_uci, unattached, through the mappers (its binding is LabelBinding). */
    public static DialogBinding inflate(LayoutInflater inflater) {
        return (DialogBinding) inflateInternal(inflater, LayoutIds.progress_dialog_uci, null, false, null);
    }
}
