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

/**
 * Binding for the item summary layout. Its six views are final fields, so they cannot change after
 * construction.
 */
public abstract class ItemSummaryBinding extends ViewDataBinding
{

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final ImageView iconImage;

    public final AppCompatTextView valueText;

    public final AppCompatTextView detailText;

    public final LinearLayout rootLayout;

    /**
     * Views arrive by position. The four text views map in order to title, subtitle, value and
     * detail, with the image view between subtitle and value.
     */
    public ItemSummaryBinding( Object obj, View view, int i,
                               AppCompatTextView appCompatTextView,
                               AppCompatTextView appCompatTextView2,
                               ImageView imageView,
                               AppCompatTextView appCompatTextView3,
                               AppCompatTextView appCompatTextView4,
                               LinearLayout linearLayout )
    {
        super( obj, view, i );
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.iconImage = imageView;
        this.valueText = appCompatTextView3;
        this.detailText = appCompatTextView4;
        this.rootLayout = linearLayout;
    }

    @NonNull
    public static ItemSummaryBinding inflate( @NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean z )
    {
        DataBindingUtil.getDefaultComponent();
        // Same as the four-argument overload, but with a null component. The z flag is passed on
        // unchanged as attachToRoot.
        return inflate( inflater, container, z, null );
    }

    @NonNull
    public static ItemSummaryBinding inflate( @NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean attachToRoot,
                                              @Nullable Object component )
    {
        // If the binding built for StringIds.itemSummary is not an ItemSummaryBinding, this cast
        // throws ClassCastException.
        return ( ItemSummaryBinding ) ViewDataBinding.inflateInternal( inflater, StringIds.itemSummary, container, attachToRoot, component );
    }
}
