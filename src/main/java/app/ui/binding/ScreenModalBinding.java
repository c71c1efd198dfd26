/*
 * Binds a modal screen: its title and action icon come from the presenter's AEScreenModal, and two
 * click listeners pass taps to the fragment and the presenter. setFragment and setPresenter each
 * store their value in the base class field, set a dirty bit and request a rebind. executeBindings
 * reads and clears the bits under the lock, attaches the listeners on a full rebind, and refreshes
 * the title and icon when the presenter changed. The fragment is never read during binding, only
 * when the close listener fires.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.viewmodel.ScreenViewModel;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenModalFragment;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal;
import listeners.ClickListener;
import screens.ModalScreenHolder;

public class ScreenModalBinding extends AbstractScreenModalBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIdMap;

    static {
        // Views without a binding expression are found by id into slots 4 to 8. Slots 0 to 3 are
        // found by tag, and the count of 9 must exceed slot 8.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds2.buttonsRow, 4);
        viewIdMap.put(ViewIds2.modalLayout, 5);
        viewIdMap.put(ViewIds2.closeFrame, 6);
        viewIdMap.put(ViewIds2.contentFrame, 7);
        viewIdMap.put(ViewIds2.searchContainer, 8);
    }

    public final ConstraintLayout rootLayout2;
    public final View divider;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener backClickListener;
    public long dirtyFlags;

    public ScreenModalBinding(DataBindingComponent _bindingComponent, View root) {
        // Nine slots: four tagged views and five found by id through viewIdMap.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 9, null, viewIdMap));
    }

    public ScreenModalBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Slot 5, found by the modalLayout id, becomes the base rootLayout, while the tagged slot
        // 0 is kept separately as rootLayout2.
        super(_bindingComponent, root, 0, (ConstraintLayout) bindings[5],
                (FrameLayout) bindings[7], (LinearLayout) bindings[4],
                (FrameLayout) bindings[6], (AppCompatTextView) bindings[2],
                (AppCompatImageView) bindings[3]);
        dirtyFlags = -1L;
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        // Fills the base class's searchContainer from the id-mapped slot 8.
        this.searchContainer = (FrameLayout) bindings[8];
        title.setTag(null);
        iconImage.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 tell onViewClicked which listener fired.
        this.closeClickListener = new ClickListener(this, 1);
        this.backClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind flag; bits 1 and 2 mark fragment and presenter changes.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            // BindingVariables.model carries the fragment and viewModel carries the presenter, so
            // callers must use those ids.
            setFragment((AEScreenModalFragment) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setPresenter((ModalScreenHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(AEScreenModalFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ModalScreenHolder Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // Notifies with viewModel, the same id that setVariable maps to the presenter.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScreenViewModel Presenter = presenter;
        StyledString adapterEscreenD = null;

        ImageInfo presenterScreenE0Image = null;
        AEScreenModal Presenter_screen = null;
        ActionAbstract presenterScreenE = null;

        // 0x6 means the presenter changed or a full rebind is due; a fragment-only change (bit 1)
        // skips both data blocks, because no view shows fragment data.
        if ((dirtyFlags & 0x6L) != 0) {
            if (Presenter != null) {
                // getScreen is cast to AEScreenModal, so a screen of another type throws
                // ClassCastException.
                Presenter_screen = (AEScreenModal) Presenter.getScreen();
            }
            if (Presenter_screen != null) {
                presenterScreenE = Presenter_screen.getAction();
                adapterEscreenD = Presenter_screen.getTitle();
            }
            // With no presenter, screen or action, the icon image and the title stay null.
            if (presenterScreenE != null) {
                presenterScreenE0Image = presenterScreenE.getImage();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The divider view gets the close listener (id 1) and the icon gets the listener with
            // id 2; both are set only on a full rebind.
            View local_v_12_widget = this.divider;
            View.OnClickListener local_v_12_callback_3 = this.closeClickListener;
            local_v_12_widget.setOnClickListener(local_v_12_callback_3);
            AppCompatImageView local_v_16_widget = this.iconImage;
            View.OnClickListener local_v_16_callback_3 = this.backClickListener;
            local_v_16_widget.setOnClickListener(local_v_16_callback_3);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            AppCompatTextView local_v_13_widget = this.title;
            ViewBindings.bindStyledText(local_v_13_widget, adapterEscreenD);
            AppCompatImageView local_v_17_widget = this.iconImage;
            // bindImage receives null when the screen has no action.
            ViewBindings.bindImage(local_v_17_widget, presenterScreenE0Image, null, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // Example: a tap on the divider arrives with sourceId 1 and closes the fragment; a tap on
        // the icon arrives with 2 and calls addScreenAction. Each case does nothing if its target
        // is still null.
        switch (sourceId) {
            case 1:
                AEScreenModalFragment Fragment = fragment;
                if (Fragment != null) {
                    Fragment.close();
                }
                // Returns so that case 1 does not fall through into case 2.
                return;

            case 2:
                ModalScreenHolder Presenter = presenter;
                if (Presenter != null) {
                    Presenter.addScreenAction();
                }
        }

    }
}
