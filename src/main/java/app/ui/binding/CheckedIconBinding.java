/*
 * Abstract binding for an icon picker row: a checked image, a divider, a title, a spacer and their
 * constraint layout root, plus the IconPickerItem it shows. The static inflate methods create the
 * layout through ViewDataBinding.inflateInternal and cast the result. The item is read through
 * getItem and written through the abstract setItem that a subclass provides.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.CheckedImageView;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem;

public abstract class CheckedIconBinding extends ViewDataBinding {

    public final CheckedImageView checkedImage;

    public final View divider;

    public final AppCompatTextView titleText;

    public final ConstraintLayout rootLayout;

    public final Space spacer;
    public IconPickerItem item;

    public CheckedIconBinding(Object bindingComponent, View root, int localFieldCount
            , CheckedImageView checkedImage
            , View divider
            , AppCompatTextView titleText
            , ConstraintLayout rootLayout
            , Space spacer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkedImage = checkedImage;
        this.divider = divider;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.spacer = spacer;
    }

    public static CheckedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component returned here is discarded, and the overload below receives null
        // as its component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CheckedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result is cast to this type, so the layout id must map to a CheckedIconBinding
        // subclass; when attachToRoot is false, root only supplies layout parameters and the view
        // is not added to it.
        return (CheckedIconBinding) ViewDataBinding.inflateInternal(inflater, StringIds.checkedIconLayout, root, attachToRoot, bindingComponent);
    }

    public IconPickerItem getItem() {
        return item;
    }

    public abstract void setItem(IconPickerItem item);

}
