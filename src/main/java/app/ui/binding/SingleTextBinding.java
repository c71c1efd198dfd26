/*
 * One text view is held here, passed in as labelText and exposed as the text field; no variables
 * are declared.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class SingleTextBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final AppCompatTextView text;

    public SingleTextBinding(Object bindinObject, View root, int localFieldCount
            , AppCompatTextView labelText)
    {
        super(bindinObject, root, localFieldCount);

        this.text = labelText;
    }
}
