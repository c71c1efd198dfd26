/*
 * Wraps a summary row layout with title, subtitle, icon, value, detail and root views, each
 * exposed as a final field. Instances come from inflate, which hands the StringIds.itemSummary
 * layout id to ViewDataBinding.inflateInternal and casts the result; the constructor only stores
 * the views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class ItemSummaryBinding extends ViewDataBinding
{

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final ImageView iconImage;

    public final AppCompatTextView valueText;

    public final AppCompatTextView detailText;

    public final LinearLayout rootLayout;

    public ItemSummaryBinding( Object bindingComponent, View root, int localFieldCount,
                               AppCompatTextView titleView,
                               AppCompatTextView subtitleView,
                               ImageView imageView,
                               AppCompatTextView valueView,
                               AppCompatTextView detailView,
                               LinearLayout linearLayout )
    {
        // The six views are stored in parameter order; since four of them share one type, a caller
        // that swaps arguments gets the wrong view in a field without any error.
        super( bindingComponent, root, localFieldCount );
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.iconImage = imageView;
        this.valueText = valueView;
        this.detailText = detailView;
        this.rootLayout = linearLayout;
    }

    @NonNull
    public static ItemSummaryBinding inflate( @NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean attachToRoot )
    {
        DataBindingUtil.getDefaultComponent();
        // Same as the four-argument overload, but with a null component. attachToRoot is passed on
        // unchanged.
        return inflate( inflater, container, attachToRoot, null );
    }

    /**
     * component may be null; the three-argument overload passes null.
     */
    @NonNull
    public static ItemSummaryBinding inflate( @NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean attachToRoot,
                                              @Nullable Object component )
    {
        // The cast requires the layout id to map to a binding of this class; otherwise a
        // ClassCastException is thrown here.
        return ( ItemSummaryBinding ) ViewDataBinding.inflateInternal( inflater, StringIds.itemSummary, container, attachToRoot, component );
    }
}
