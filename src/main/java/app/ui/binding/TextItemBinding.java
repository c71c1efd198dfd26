/*
 * A single text label with a nullable LabelHtmlView item is held here; LabelHtmlBinding sets the
 * item through setItem and renders its html into labelText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ae.tormerix.LabelHtmlView;

public abstract class TextItemBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final AppCompatTextView labelText;

    @Nullable
    public LabelHtmlView item;

    public TextItemBinding(Object bindinObject, View root, int localFieldCount, AppCompatTextView labelText)
    {
        super(bindinObject, root, localFieldCount);

        this.labelText = labelText;
    }
}
