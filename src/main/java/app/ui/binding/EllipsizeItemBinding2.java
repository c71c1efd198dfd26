/*
 * Abstract binding for an item with a divider and two EllipsizeTextView fields for title and
 * subtitle, all fixed at construction, plus a nullable PromoBannerExpandedView model field that
 * starts null and is not assigned in this class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ae.tormerix.PromoBannerExpandedView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;

public abstract class EllipsizeItemBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.view.View divider;
    @NonNull
    public final EllipsizeTextView titleView;
    @NonNull
    public final EllipsizeTextView subtitleView;
    @Nullable
    public PromoBannerExpandedView mViewModel;

    public EllipsizeItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View divider
            , EllipsizeTextView titleView
            , EllipsizeTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
