/*
 * Binds an AEScreenGenerateCodeFragment to a code-display layout. setScreen stores the fragment
 * and sets bit 0x1, and invalidateAll sets 0x2. executeBindings reads the fragment's
 * AEScreenGenerateCode through getScreen() and uses it to fill an image, a styled title and the
 * code text. Views reached only by ID, such as the toolbar, code frame, code image and code label,
 * are handed to the base class but not bound in this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenGenerateCodeFragment;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode;

public class GenerateCodeFragmentBinding extends GenerateCodeBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to their slots in the bindings array. Slots 4 to 8 hold views found by ID,
        // while mapBindings fills slots 0 to 3 from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.contentLayout, 4);
        sViewsWithIds.put(ViewIds2.toolbar, 5);
        sViewsWithIds.put(ViewIds2.codeFrame, 6);
        sViewsWithIds.put(ViewIds2.codeImage, 7);
        sViewsWithIds.put(ViewIds2.codeLabel, 8);
    }

    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatTextView titleText2;


    public GenerateCodeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 root, 1 subtitle text, 2 image, 3 title, and 4 to 8 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public GenerateCodeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[1]
            , (AEToolbarView) bindings[5]
            , (LinearLayout) bindings[4]
            );

        // Tags are cleared only on the tagged views in slots 0 to 3; the views found by ID in
        // slots 4 to 8 are left untouched.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.titleText2 = (AppCompatTextView) bindings[3];
        this.titleText2.setTag(null);
        this.subtitleText.setTag(null);

        // set this binding as root
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setScreen(@Nullable AEScreenGenerateCodeFragment screen2) {
        this.screen = screen2;
        synchronized(this) {
            mDirtyFlags 
                |= 0x1L;
        }
        // Notifies under the model id, which is the same id setVariable accepts for the screen.
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    public void invalidateAll(){
        synchronized (this) {
            mDirtyFlags = 0x2L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyBehavior2;
        synchronized(this) {
            dirtyBehavior2 = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        AEScreenBaseFragment ltContent = screen;
        StyledString dt2 = null;
        String code2 = null;
        ImageInfo image3 = null;

        // A null fragment or a null inner screen leaves all three values null, and they are still
        // applied below. The cast expects getScreen() to return an AEScreenGenerateCode; any other
        // screen type throws ClassCastException.
        if ((dirtyBehavior2 & 0x3L) != 0) {
            AEScreenGenerateCode aescreen2;
            if (ltContent != null) {
                aescreen2 = (AEScreenGenerateCode) ltContent.getScreen();
            } else {
                aescreen2 = null;
            }
            if (aescreen2 != null) {
                dt2 = aescreen2.getStyledText();
                code2 = aescreen2.getCode();
                image3 = aescreen2.getImageInfo();
            }
        }

        if ((dirtyBehavior2 & 0x3L) != 0) {
            // image3 goes to imageView with the remaining bindImage arguments null. The styled
            // text goes to titleText2, and the code string is set as plain text on subtitleText.
            ViewBindings.bindImage(this.imageView, image3, null, null, null);
            ViewBindings.bindStyledText(this.titleText2, dt2);
            TextViewBindingAdapter.setText(this.subtitleText, code2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId2){
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Accepts only the model id and casts the object to AEScreenGenerateCodeFragment; other
        // ids return false.
        if ((BindingVariables.model == variableId)) {
            setScreen(((AEScreenGenerateCodeFragment) object));
            return true;
        } else {
            return false;
        }
    }
}
