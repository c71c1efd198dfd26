/*
 * Wraps a layout holding a single label text view and inflates it through
 * ViewDataBinding.inflateInternal with the StringIds.itemLabel layout id. The three-argument
 * inflate forwards to the four-argument one with a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class ItemLabelBinding extends ViewDataBinding
{

    public final AppCompatTextView labelText;

    public ItemLabelBinding( Object bindingComponent, View root, int localFieldCount,
                             AppCompatTextView appCompatTextView )
    {
        // Only the label view is stored; localFieldCount goes to ViewDataBinding unchanged.
        super( bindingComponent, root, localFieldCount );
        this.labelText = appCompatTextView;
    }

    @NonNull
    public static ItemLabelBinding inflate( @NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup container,
                                            boolean attachToRoot )
    {
        DataBindingUtil.getDefaultComponent();
        return inflate( inflater, container, attachToRoot, null );
    }

    @NonNull
    public static ItemLabelBinding inflate( @NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup container,
                                            boolean attachToRoot,
                                            @Nullable Object component )
    {
        // The cast requires inflateInternal to return a binding of this type for this layout id;
        // container and attachToRoot are passed on unchanged.
        return ( ItemLabelBinding ) ViewDataBinding.inflateInternal( inflater, StringIds.itemLabel, container, attachToRoot, component );
    }
}
