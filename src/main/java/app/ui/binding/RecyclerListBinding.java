/*
 * A titled RecyclerView list with an IconPickerElement view model is held here, along with static
 * inflate helpers. The three-argument inflate delegates to the four-argument one with a null
 * component, which inflates LayoutIds.recyclerList through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ae.tormerix.IconPickerElement;
import res.LayoutIds;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final AppCompatTextView titleText;
    /**
     * The constructor leaves this null.
     */
    @Nullable public IconPickerElement viewModel;

    public RecyclerListBinding(Object bindinObject, View root, int localFieldCount, RecyclerView recyclerView
            , AppCompatTextView titleText)
    {

        super(bindinObject, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater , @Nullable ViewGroup root, boolean attachToWnen)
    {
        // the default component is not passed on, the binding is inflated without one
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToWnen, null);
    }

    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent)
    {

        // The cast requires the binding created for LayoutIds.recyclerList to be a
        // RecyclerListBinding; any other type throws ClassCastException.
        return (RecyclerListBinding) androidx.databinding.ViewDataBinding
                .inflateInternal(inflater, LayoutIds.recyclerList, root, attachToRoot, bindingComponent);
    }
}
