/*
 * Base binding for a header picker layout with a container frame, a coordinator layout and an
 * icon. It declares a nullable header picker item and an action handler presenter, which concrete
 * bindings receive through the abstract setItem and setPresenter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.action.ActionHandler;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GenericHeaderPickerItem;

public abstract class HeaderPickerBindingBase extends ViewDataBinding {

    public final FrameLayout mContainer;
    public final CoordinatorLayout mCoordinator;
    public final AppCompatImageView mIcon;

    /**
     * May be null; nothing in this class assigns it.
     */
    @Nullable
    public GenericHeaderPickerItem mItem;
    public ActionHandler mPresenter;

    public HeaderPickerBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout container, CoordinatorLayout coordinator, AppCompatImageView icon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mContainer = container;
        this.mCoordinator = coordinator;
        this.mIcon = icon;
    }

    public abstract void setPresenter(@Nullable ActionHandler Presenter);

    public abstract void setItem(@Nullable GenericHeaderPickerItem Item);

}
