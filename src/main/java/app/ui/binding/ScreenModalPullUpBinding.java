/*
 * Binds a pull-up modal screen. The title text and the action image come from the view model's
 * screen, read as an AEScreenModalPullUp, and tapping the image calls addScreenAction on the
 * holder. setModel sets dirty bit 0x1 and invalidateAll sets 0x2. The text and image refresh on
 * either bit, while the image's click listener is attached only on 0x2. The arrow, header, scroll
 * view and scroll content are mapped by id and passed to AnimatedArrowBinding without being bound
 * here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.viewmodel.ScreenViewModel;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModalPullUp;
import listeners.ClickListener;
import screens.ModalPullUpScreenHolder;

public class ScreenModalPullUpBinding extends AnimatedArrowBinding implements ClickListener.ClickCallback {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These untagged views go into slots 3 to 6 of the seven-slot bindings array; slots 0 to 2
        // are the tagged root, title text and image.
        viewIdMap.put(ViewIds2.modalHeader, 3);
        viewIdMap.put(ViewIds2.arrowView, 4);
        viewIdMap.put(ViewIds2.scrollView, 5);
        viewIdMap.put(ViewIds2.scrollContent, 6);
    }
    // views
    public final LinearLayout rootLayout;
    // listeners
    public final View.OnClickListener clickHandler;

    public ScreenModalPullUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    public ScreenModalPullUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AnimatedArrowView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (NestedScrollView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new listeners.ClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x2, so the first pass binds the title and
        // image and attaches the click handler.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ScreenViewModel modelScreen = model;
        AEScreenModal modelScreenScreen = null;
        ActionAbstract aEScreenModalPullUpGetAction14 = null;
        ImageInfo modelScreenScreenAction4GetImage5 = null;
        StyledString aEScreenModalPullUpGetTitle10 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (modelScreen != null) {
                    // The cast throws ClassCastException when the screen is not an
                    // AEScreenModalPullUp; a null view model leaves the title and action null.
                    modelScreenScreen = (AEScreenModalPullUp) modelScreen.getScreen();
                }
                if (modelScreenScreen != null) {
                    // read aEScreenModalPullUp.action4
                    aEScreenModalPullUpGetAction14 = modelScreenScreen.getModalAction();
                    // read aEScreenModalPullUp.title
                    aEScreenModalPullUpGetTitle10 = modelScreenScreen.getTitle();
                }


                // The image is read in a second step because it hangs off the action, which can be
                // null even when the screen exists.
                if (aEScreenModalPullUpGetAction14 != null) {
                    // read aEScreenModalPullUp.action4.image
                    modelScreenScreenAction4GetImage5 = aEScreenModalPullUpGetAction14.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.bindStyledText(this.titleText, aEScreenModalPullUpGetTitle10);
            // A missing action or image passes null to bindImage, with the three extra arguments
            // also null.
            ViewBindings.bindImage(this.imageView, modelScreenScreenAction4GetImage5, null, null, null);
        }
        // setModel never raises 0x2, so the listener is attached only in invalidation passes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imageView.setOnClickListener(clickHandler);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        final ModalPullUpScreenHolder model = this.model;


        boolean modelAdaptive1 = false;

        // The check is on a local copy, so a tap with no holder set does nothing.
        modelAdaptive1 = (model) != (null);
        if (modelAdaptive1) {

            model.addScreenAction();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the viewModel id; a value that is not a ModalPullUpScreenHolder makes the
        // cast throw.
        if (BindingVariables.viewModel == variableId) {
            setModel((ModalPullUpScreenHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ModalPullUpScreenHolder Model) {
        // Both executeBindings and onViewClicked read this holder. The bit set under the lock
        // before requestRebind makes the scheduled pass pick it up.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending holder bit. The 0x3 mask in executeBindings() still refreshes the
                // texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidation until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
