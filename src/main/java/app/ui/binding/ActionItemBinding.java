/*
 * Declares the views of a row with two icons and one text, plus a presenter slot. A subclass fills
 * the views from the inflated layout and writes them when binding runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.InputItemListSelectorPresenter;

public abstract class ActionItemBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final AppCompatTextView text;
    /**
     * Not final: the subclass setter replaces it, and the click handler reads it at tap time.
     */
    public InputItemListSelectorPresenter item;

    public ActionItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon,
                                AppCompatTextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.text = subtitle;
    }
}
