/*
 * Holds four views of an icon-pair row: icons at the start and end, a title and a subtitle. Its
 * static inflate methods build the binding from the layout StringIds.iconPairItem through
 * ViewDataBinding.inflateInternal. The three-argument inflate delegates to the four-argument one,
 * which does the inflating and casts the result to IconPairBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class IconPairBinding extends ViewDataBinding {

    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public IconPairBinding(Object bindingComponent, View root, int localFieldCount,
                              AppCompatImageView iconStart, AppCompatImageView iconEnd, AppCompatTextView titleView,
                              AppCompatTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * This shorter overload passes a null binding component, and only this path runs
     * DataBindingUtil.getDefaultComponent() first.
     */
    public static IconPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static IconPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                          Object bindingComponent) {
        // The cast fails at run time if the inflated layout yields another binding type; when
        // attachToRoot is true the inflated view is added to root.
        return (IconPairBinding)ViewDataBinding.inflateInternal(inflater, StringIds.iconPairItem, root, attachToRoot, bindingComponent);
    }

}
