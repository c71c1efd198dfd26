/*
 * Abstract binding base for a layout with an AnimatedArrowView, a constraint layout, a linear
 * layout, a nested scroll view, a title text and an image view. The constructor hands the binding
 * component, root and field count to ViewDataBinding and stores each view in a final field. The
 * ModalPullUpScreenHolder model field is left for a concrete subclass to fill through setModel.
 */
package app.ui.binding;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;
import screens.ModalPullUpScreenHolder;

public abstract class AnimatedArrowBinding extends ViewDataBinding {

    public final AnimatedArrowView arrowView;

    public final ConstraintLayout layout;

    public final LinearLayout linearLayout;

    public final NestedScrollView scrollView;

    public final AppCompatTextView titleText;

    public final ImageView imageView;
    public ModalPullUpScreenHolder model;

    public AnimatedArrowBinding(Object bindingComponent, View root, int localFieldCount
            , AnimatedArrowView arrowView
            , ConstraintLayout layout
            , LinearLayout linearLayout
            , NestedScrollView scrollView
            , AppCompatTextView titleText
            , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.arrowView = arrowView;

        this.layout = layout;

        this.linearLayout = linearLayout;

        this.scrollView = scrollView;

        this.titleText = titleText;

        this.imageView = imageView;
    }

    /**
     * Declared abstract, so storing the holder and any rebinding that follows belong to the
     * concrete subclass.
     */
    public abstract void setModel(ModalPullUpScreenHolder model);

}
