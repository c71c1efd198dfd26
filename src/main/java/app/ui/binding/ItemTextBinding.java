/*
 * Abstract binding for a layout with a title text, an icon image and a subtitle text, holding a
 * HeaderViewHolder model in a public field. The static inflate overloads build the layout from
 * StringIds.itemTextLayout through ViewDataBinding.inflateInternal. The three-argument form
 * delegates with a null binding component.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import app.ui.holder.HeaderViewHolder;

public abstract class ItemTextBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView subtitleText;
    public HeaderViewHolder model;

    public ItemTextBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView titleText
            , AppCompatImageView iconImage
            , AppCompatTextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned default component is discarded, and null is passed on instead.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the view is not
        // added to it; the cast needs the layout to map to an ItemTextBinding.
        return (ItemTextBinding) ViewDataBinding.inflateInternal(inflater, StringIds.itemTextLayout,
                root, attachToRoot, bindingComponent);
    }

}
