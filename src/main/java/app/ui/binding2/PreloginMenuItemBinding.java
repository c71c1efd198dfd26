/*
 * Abstract binding base for a menu item layout holding one text view, plus two static inflate
 * helpers. Both helpers go through ViewDataBinding.inflateInternal with the item_prelogin_menu_new
 * layout. The returned object is the concrete binding for that layout, typed as this class.
 */
package app.ui.binding2;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;

public abstract class PreloginMenuItemBinding extends ViewDataBinding {
    public final AppCompatTextView itemText;

    public PreloginMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView itemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemText = itemText;
    }

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    public static PreloginMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static PreloginMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The result type is inferred from the declared return type, so the layout's binding must
        // be a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_prelogin_menu_new, root, attachToRoot, component);
    }
}
