/*
 * Declares the views and bound variables that modal-screen bindings share, and leaves the variable
 * setters to a subclass. The constructor passes its first three arguments to ViewDataBinding and
 * keeps the six views it is given. Subclasses such as ScreenModalBinding pick those views out of
 * their mapped bindings array. They then read fragment and presenter when they bind and when they
 * handle clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.adaptive.screens.AEScreenModalFragment;
import screens.ModalScreenHolder;

/**
 * Base binding class for AEScreenModal.
 *
 * @see app.ui.binding.ScreenModalBinding
 */
public abstract class AbstractScreenModalBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final FrameLayout contentFrame;
    public final LinearLayout buttonsRow;
    public final FrameLayout closeFrame;
    public final AppCompatTextView title;
    public final AppCompatImageView iconImage;
    /** Holds the content element's search view, when it has one (set by the implementing class). */
    public FrameLayout searchContainer;
    /**
     * Set by the subclass's setFragment; it stays null until a fragment is bound.
     */
    public AEScreenModalFragment fragment;
    /**
     * Set by the subclass's setPresenter; it stays null until a presenter is bound.
     */
    public ModalScreenHolder presenter;

    public AbstractScreenModalBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout rootLayout,
            FrameLayout contentFrame,
            LinearLayout buttonsRow,
            FrameLayout closeFrame,
            AppCompatTextView titleText,
            AppCompatImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.buttonsRow = buttonsRow;
        this.closeFrame = closeFrame;
        // The titleText argument is stored in the field named title.
        this.title = titleText;
        this.iconImage = iconImage;
    }

    /**
     * Fragment binding.
     *
     * @param fragment Binding value
     */
    public abstract void setFragment(AEScreenModalFragment fragment);

    /**
     * Presenter binding.
     *
     * @param presenter Binding value
     */
    public abstract void setPresenter(ModalScreenHolder presenter);
}
