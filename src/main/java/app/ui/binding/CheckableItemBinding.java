/*
 * Declares the views of a checkable list item, made up of a checkbox, a radio button, two icons
 * and four texts, plus its SelectableHolder view model, and inflates the layout named by
 * StringIds.checkableItemLayout. The constructor only stores the eight views that a concrete
 * binding locates. The inflate overloads cast whatever inflateInternal returns to this type, so
 * that layout's generated binding must extend it or the cast throws.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import app.ui.holder.SelectableHolder;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final AppCompatRadioButton radioButton;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView leadingIcon;
    public final AppCompatImageView trailingIcon;
    public final AppCompatTextView valueText;
    public final AppCompatTextView footerText;
    public final AppCompatCheckBox checkBox;
    @Nullable
    public SelectableHolder viewModel;

    public CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatCheckBox checkBox
            , AppCompatRadioButton radioButton
            , AppCompatImageView leadingIcon
            , AppCompatImageView trailingIcon
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , AppCompatTextView valueText
            , AppCompatTextView footerText
    ) {
        // The parameter order differs from the field declaration order, so callers must pass the
        // views in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.radioButton = radioButton;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * Forwards to the four-argument overload with a null component.
     */
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object component) {
        return (CheckableItemBinding) inflateInternal(inflater, StringIds.checkableItemLayout, root, attachToRoot, component);
    }
}
