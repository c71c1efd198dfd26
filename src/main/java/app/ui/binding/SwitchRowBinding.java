/*
 * Abstract binding for a switch row. It holds an icon, a layout, three text views and a
 * SwitchCompat as final fields, plus a SwitchInputView model that is not set by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.SwitchInputView;

public abstract class SwitchRowBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView mIcon;
    @Nullable
    public SwitchInputView mModel;
    @NonNull
    public final ConstraintLayout mLayout;
    @NonNull
    public final AppCompatTextView mSubtitle;
    @NonNull
    public final AppCompatTextView mTitle;
    @NonNull
    public final AppCompatTextView mValue;
    @NonNull
    public final SwitchCompat mSwitch;

    /**
     * The three text views go, in order, to mTitle, mSubtitle and mValue. Same-typed arguments
     * swapped in a subclass would compile but fill the wrong view.
     */
    public SwitchRowBinding(Object object, View aView, int i, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, SwitchCompat switchCompat) {
        super(object, aView, i);
        this.mIcon = appCompatImageView;
        this.mLayout = constraintLayout;
        this.mTitle = appCompatTextView;
        this.mSubtitle = appCompatTextView2;
        this.mValue = appCompatTextView3;
        this.mSwitch = switchCompat;
    }
}
