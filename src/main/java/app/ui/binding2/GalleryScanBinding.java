/*
 * Binds the gallery scan screen: it finds the viewfinder, toolbar, scan box and gallery views and
 * routes two kinds of click to a LifecycleListener. Two ClickHandler instances carry source ids 1
 * and 2 into onClick. onClick calls onOpen or onClose on whichever listener is current at click
 * time, or does nothing when the listener is null. Because the handlers look the listener up at
 * click time, executeBindings attaches them only once, on the full pass that invalidateAll
 * schedules.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payment.LifecycleListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;
import app.flags.BindingVariables;

public class GalleryScanBinding extends ToolbarBinding implements ClickHandler.ClickCallback {

    public static final SparseIntArray sViewsWithIds;


    /**
     * Uses source id 2; it is attached to rootLayout and leads to onClose.
     */
    public final View.OnClickListener backClickListener;
    /**
     * Uses source id 1; it is attached to toolbarTitle and leads to onOpen.
     */
    public final View.OnClickListener galleryClickListener;


    /**
     * The outermost view, taken from slot 0.
     */
    public final RelativeLayout rootLayout5;


    // 1: view model changed, 2: everything needs rebinding
    public long pendingFlags = -1L;

    static {
        // Slots 3 to 11 are found by id and slots 0 to 2 by binding tag, which the constructor
        // then clears. mapBindings is given 12 slots so that index 11 fits.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
        sViewsWithIds.put(R.id.scanBox, 7);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 8);
        sViewsWithIds.put(R.id.gallery, 9);
        sViewsWithIds.put(R.id.galleryTitle, 10);
        sViewsWithIds.put(R.id.gallerySubtitle, 11);
    }

    public GalleryScanBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, null,
                        sViewsWithIds
                )
        );
    }

    public GalleryScanBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root, 0,
                (RelativeLayout) bindings[2],
                (ConstraintLayout) bindings[4],
                (View) bindings[8],
                (ImageView) bindings[9],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[10],
                (CardView) bindings[7],
                (AppCompatTextView) bindings[6],
                (AEToolbarView) bindings[5],
                (AppCompatTextView) bindings[1],
                (FrameLayout) bindings[3]
        );

        this.rootLayout.setTag(null);
        this.rootLayout5 = (RelativeLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.toolbarTitle.setTag(null);

        setRootTag(root);
        // The handlers are final and built here, before invalidateAll schedules the pass that
        // attaches them.
        this.backClickListener = new ClickHandler(this, 2);
        this.galleryClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only a full pass attaches the click listeners. This also replaces the initial -1.
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(LifecycleListener viewModel) {
        // Raises bit 1, but executeBindings() acts only on bit 2. Both listeners read listener at click time, so
        // a new view model needs no rebind.
        this.listener = viewModel;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted, as a LifecycleListener; other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((LifecycleListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps any bits raised during
            // the pass for the next one.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // A pass with only bit 1 set, from setViewModel, changes no views.
        if ((dirtyFlags & 2) != 0) {

            this.rootLayout.setOnClickListener(this.backClickListener);
            this.toolbarTitle.setOnClickListener(this.galleryClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Unknown source ids match no case and do nothing.
        switch (sourceId) {
            case 1: {
                // Copied to a local so the null check and the call see the same listener, even if
                // setViewModel replaces it in between.
                LifecycleListener viewModel = listener;
                if (viewModel != null)
                {
                    viewModel.onOpen();
                }
                break;
            }
            case 2: {
                LifecycleListener viewModel = listener;
                if (viewModel != null)
                {
                    viewModel.onClose();
                }
                break;
            }
        }
    }



}
