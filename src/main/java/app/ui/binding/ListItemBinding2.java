/*
 * Abstract binding for a list row laid out in a ConstraintLayout: title, subtitle, value and
 * status text views, start, end and trailing icons and a guideline, all assigned once by the
 * constructor, with no variables. Two static inflate overloads build it: the short one forwards
 * with a null binding component, and the long one asks the data binding library to inflate the
 * layout with id StringIds.listItem and casts the binding it returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flags.StringIds;

public abstract class ListItemBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconStart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconEnd;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconTrailing;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    public ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.Guideline guideline
            , androidx.appcompat.widget.AppCompatImageView iconStart
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , androidx.appcompat.widget.AppCompatImageView iconEnd
            , androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatImageView iconTrailing
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView valueText
            , androidx.appcompat.widget.AppCompatTextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.iconStart = iconStart;
        this.rootLayout = rootLayout;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.iconTrailing = iconTrailing;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }

    /**
     * Same result as the four-argument overload called with a null binding component.
     */
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates into root, attaching only when attachToRoot is true; the cast
        // throws ClassCastException if the layout's binding does not extend this class.
        return (ListItemBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, StringIds.listItem, root, attachToRoot, bindingComponent);
    }
}
