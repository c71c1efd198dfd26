/*
 * Abstract binding for a grid banner item that exposes an image, a CardView, a container, an icon
 * and a title. Its variables are a GridBannerViewHolder and an LEGridBanner. The static inflate
 * methods create the concrete binding from the layout named by StringIds.itemGridBanner, and
 * setBanner is left to the concrete class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import app.ui.holder.GridBannerViewHolder;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEGridBanner;

public abstract class GridBannerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout container;


    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;


    // variables
    @Nullable
    public GridBannerViewHolder bannerData;

    @Nullable
    public LEGridBanner banner;

    public GridBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView12
        , CardView cardView13
        , ConstraintLayout container14
        , AppCompatImageView icon15
        , AppCompatTextView titleText18
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.imageView = imageView12;
        this.cardView = cardView13;
        this.container = container14;
        this.icon = icon15;
        this.titleText = titleText18;

    }

    public abstract void setBanner(@Nullable LEGridBanner thebanner);

    @NonNull
    public static GridBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component when the caller passes none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static GridBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns its binding, which is cast to GridBannerBinding.
        return (GridBannerBinding) ViewDataBinding.inflateInternal(inflater, StringIds.itemGridBanner, root, attachToRoot, component);
    }
}
