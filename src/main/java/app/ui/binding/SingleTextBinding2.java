/*
 * Holds the one text view of its layout. A subclass supplies it through the constructor, and no
 * data variable is declared.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding2 extends ViewDataBinding {
    public final AppCompatTextView text;

    public SingleTextBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, localFieldCount);
        this.text = appCompatTextView;
    }
}
