/*
 * Abstract data binding for an action menu sheet: it keeps the root LinearLayout plus nullable
 * title and fragment variables, and leaves setFragment to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hr.telleza.android.muci.ui.actions.ActionMenuSheetFragment;

public abstract class ActionMenuSheetBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final LinearLayout layout;

    @Nullable
    public String title;
    @Nullable
    public ActionMenuSheetFragment fragment;

    /**
     * Forwards the binding component, root view and observed-field count to ViewDataBinding, then
     * keeps the layout view.
     */
    public ActionMenuSheetBinding(Object bindinObject, View root, int localFieldCount
        , LinearLayout layout)
    {
        super(bindinObject, root, localFieldCount);

        this.layout = layout;
    }

    public abstract void setFragment(@Nullable ActionMenuSheetFragment fragment);
}
