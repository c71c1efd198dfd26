/*
 * Declares the view references of a contacts header layout and inflates that layout;
 * inflateInternal returns a concrete subclass that fills the twelve final view fields once, in its
 * constructor. No binding variables or rebinding logic live here, so whoever holds the binding
 * sets the header's contents. Both inflate overloads end in inflateInternal with the header layout
 * id.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class ContactsHeaderBinding extends ViewDataBinding {
    public final AppCompatImageView avatarImage;
    public final AppCompatTextView captionText;
    public final LinearLayout contentLayout;
    public final View divider;
    public final AppCompatTextView footerText;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView logoImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView closeImage;
    public final AppCompatTextView valueText;
    /**
     * The arguments follow layout order, not field declaration order, so a subclass must pass each
     * view in exactly this position; localFieldCount goes to ViewDataBinding unchanged.
     */
    public ContactsHeaderBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView avatarImage, ConstraintLayout rootLayout, AppCompatImageView logoImage, View divider, LinearLayout contentLayout, AppCompatImageView closeImage, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView iconImage, AppCompatTextView captionText, AppCompatTextView valueText, AppCompatTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.valueText = valueText;
        this.footerText = footerText;
    }
    /**
     * Convenience form that passes a null binding component; attachToParent decides whether the
     * inflated root is added to viewGroup.
     */
    public static ContactsHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }
    /**
     * The cast succeeds only if the header layout id resolves to a binding of this type.
     */
    public static ContactsHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ContactsHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, StringIds.contactsHeader, viewGroup, attachToParent, bindingComponent);
    }
}
