/*
 * Holds the views of an icon and title row and a SimpleTextHolder view model field. The views are
 * a start icon, a second image kept as currencyMoveImage, title and subtitle text views and the
 * root ConstraintLayout. A concrete subclass supplies the views and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.SimpleTextHolder;

public abstract class IconTitleBinding extends ViewDataBinding {

    public final AppCompatImageView iconStart;
    public final AppCompatImageView currencyMoveImage;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final ConstraintLayout rootLayout;
    /**
     * Not set by the constructor, so it is null until a subclass assigns it.
     */
    public SimpleTextHolder viewModel;

    public IconTitleBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconStart,
                               AppCompatImageView iconEnd, AppCompatTextView titleView, AppCompatTextView subtitleView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.iconStart = iconStart;
        // The constructor's iconEnd argument is stored here; the class has no field named iconEnd.
        this.currencyMoveImage = iconEnd;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
    }

}
