/*
 * Binds a photo-capture screen to a CameraController and a TakePhotoScreenData object. mapBindings
 * fills twenty slots; the constructor passes fourteen to the superclass, keeps six more as its own
 * fields, and builds seven ClickHandlers with ids 1 to 7. executeBindings attaches those listeners
 * on a full rebind and copies five screen texts whenever the data or full-rebind bit is set.
 * onClick turns each id into one controller call made at click time. Bit 1 marks a controller
 * change, bit 2 a data change and bit 4 a full rebind.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import camera.CameraController;
import app.ui.callback.ClickHandler;
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.TakePhotoScreenData;
import app.flags.BindingVariables;

public class TakePhotoBinding extends AbstractCameraBinding implements ClickHandler.ClickCallback {

    /**
     * Ids fill slots 11 to 19, with the spacer in 11 and the toolbar in 12; slots 0 to 10 are
     * views found by binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener flashClickListener;
    public final View.OnClickListener galleryClickListener;
    public final View.OnClickListener retakeClickListener;
    public final View.OnClickListener switchClickListener;
    public final View.OnClickListener captureClickListener;
    public final View.OnClickListener cancelClickListener;
    public final ImageButton captureButton;
    public final AppCompatTextView hintView;
    public final AppCompatTextView footerView;
    public final AppCompatImageView previewImageView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public long dirtyFlags;

    static {
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.scanBox, 13);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.viewFinder, 14);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.previewImage, 15);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.actions, 16);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.photoActions, 17);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.spacer, 11);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 18);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.toolbar, 12);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.gallery, 19);
    }

    public TakePhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Twenty slots cover indices 0 to 19, the highest in viewIds.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 20, null, viewIds));
    }

    public TakePhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order; e.g. slot 16 is first and
        // slot 14, the PreviewView, last.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[16], (RelativeLayout) bindings[8], (ConstraintLayout) bindings[0], (View) bindings[18], (ImageView) bindings[19], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[9], (ConstraintLayout) bindings[17], (AppCompatImageView) bindings[15], (CardView) bindings[13], (FrameLayout) bindings[11], (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[12], (PreviewView) bindings[14]);
        this.dirtyFlags = -1L;
        this.topBar.setTag(null);
        this.bottomBar.setTag(null);
        this.cardViewText.setTag(null);
        this.hintText.setTag(null);
        // Slots 1, 2 and 4 to 7 are kept here as fields because the superclass receives none of
        // them; each becomes a click target in executeBindings.
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.captureButton = (ImageButton) bindings[2];
        this.captureButton.setTag(null);
        this.previewImageView = (AppCompatImageView) bindings[4];
        this.previewImageView.setTag(null);
        this.subtitleView = (AppCompatTextView) bindings[5];
        this.subtitleView.setTag(null);
        this.hintView = (AppCompatTextView) bindings[6];
        this.hintView.setTag(null);
        this.footerView = (AppCompatTextView) bindings[7];
        this.footerView.setTag(null);
        this.label.setTag(null);
        setRootTag(view);
        // The ids pick the onClick branch: 1 cancel, 2 capture, 3 gallery, 4 switch, 5 flash, 6
        // retake, 7 confirm.
        this.confirmClickListener = new ClickHandler(this, 7);
        this.flashClickListener = new ClickHandler(this, 5);
        this.galleryClickListener = new ClickHandler(this, 3);
        this.retakeClickListener = new ClickHandler(this, 6);
        this.switchClickListener = new ClickHandler(this, 4);
        this.captureClickListener = new ClickHandler(this, 2);
        this.cancelClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads the controller into a local, calls one method if it is not null and
        // returns; unknown ids and a null controller do nothing.
        switch (sourceId) {
            case 1:
                CameraController controller = this.controller;
                if (controller != null) {
                    controller.onCancel();
                    return;
                }
                return;
            case 2:
                CameraController controller2 = this.controller;
                if (controller2 != null) {
                    controller2.onCapture();
                    return;
                }
                return;
            case 3:
                CameraController controller3 = this.controller;
                if (controller3 != null) {
                    controller3.onGallery();
                    return;
                }
                return;
            case 4:
                CameraController controller4 = this.controller;
                if (controller4 != null) {
                    controller4.onSwitch();
                    return;
                }
                return;
            case 5:
                CameraController controller5 = this.controller;
                if (controller5 != null) {
                    controller5.onFlash();
                    return;
                }
                return;
            case 6:
                CameraController controller6 = this.controller;
                if (controller6 != null) {
                    controller6.onRetake();
                    return;
                }
                return;
            case 7:
                CameraController controller7 = this.controller;
                if (controller7 != null) {
                    controller7.onConfirm();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel takes a CameraController and the id 8 takes TakePhotoScreenData; any other id
        // returns false, and a value of the wrong type fails the cast.
        if (BindingVariables.viewModel == variableId) {
            setController((CameraController) variable);
            return true;
        } else if (8 != variableId) {
            return false;
        } else {
            setData((TakePhotoScreenData) variable);
            return true;
        }
    }

    @Override
    public void setData(TakePhotoScreenData data) {
        // Bit 2 makes the next executeBindings reread and set the five texts without reattaching
        // listeners.
        this.photoData = data;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Uses the same id 8 that setVariable maps to this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setController(CameraController controller) {
        this.controller = controller;
        synchronized (this) {
            // Bit 1 triggers no view update in executeBindings, since onClick reads the controller
            // at click time; it only keeps hasPendingBindings true.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment leaves only bit 4, yet 6 & 4 is nonzero, so a full rebind also
            // resets the texts.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear in one locked step, so a setter running during the pass leaves its
            // bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one data object.
        TakePhotoScreenData data = this.photoData;
        String labelValue = null;
        String hintValue = null;
        String captionValue = null;
        String titleValue = null;
        String footerValue = null;
        // Texts are read again when the screen data changed or on a full rebind.
        if ((6 & dirtyFlags) != 0 && data != null) {
            labelValue = data.getUsePhoto();
            hintValue = data.getSelectFromGalleryTitle();
            captionValue = data.getSelectFromGallerySubtitle();
            titleValue = data.getTitle();
            footerValue = data.getRetake();
        }
        // E.g. after construction and setData the flags are 6: 6 & 4 is 4, so listeners are
        // attached, and 6 & 6 is 6, so texts are set; a later setData alone gives 2, which skips
        // this block.
        if ((dirtyFlags & 4) != 0) {
            this.topBar.setOnClickListener(this.confirmClickListener);
            this.titleView.setOnClickListener(this.cancelClickListener);
            this.captureButton.setOnClickListener(this.captureClickListener);
            this.previewImageView.setOnClickListener(this.galleryClickListener);
            this.subtitleView.setOnClickListener(this.switchClickListener);
            this.hintView.setOnClickListener(this.flashClickListener);
            this.footerView.setOnClickListener(this.retakeClickListener);
        }
        // When data is null the five values stay null and each text view is handed null. The
        // mapping is title to cardViewText, gallery subtitle to hintText, gallery title to
        // hintView, retake to footerView and use-photo to label.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.cardViewText, titleValue);
            TextViewBindingAdapter.setText(this.hintText, captionValue);
            TextViewBindingAdapter.setText(this.hintView, hintValue);
            TextViewBindingAdapter.setText(this.footerView, footerValue);
            TextViewBindingAdapter.setText(this.label, labelValue);
        }
    }
}
