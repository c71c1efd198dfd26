/*
 * Base binding for an account picker row: a subclass passes the card, the divider and two text
 * views to the constructor. Callers supply the row's item and its selected state through the two
 * abstract setters, which fill the public item and selected fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccountPickerItem;

public abstract class AccountPickerBinding extends ViewDataBinding {

    public AccountPickerItem item;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    public Boolean selected;
    // views
    public final CardView card;
    public final View divider;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public AccountPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, View divider, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(AccountPickerItem item);

    public abstract void setSelected(Boolean selected);

}
