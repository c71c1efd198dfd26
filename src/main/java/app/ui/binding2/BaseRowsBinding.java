/*
 * Holds the views of a layout of four RelativeLayout rows, five icons, ten text views and an
 * action button inside a ConstraintLayout, plus a NextActionListener variable. A concrete subclass
 * passes the mapped views into the constructor. The constructor forwards the binding component,
 * root and observed-field count to ViewDataBinding and keeps all twenty-one views as public final
 * fields. setViewModel is left to the subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class BaseRowsBinding extends ViewDataBinding   {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final RelativeLayout row2;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final RelativeLayout row4;
    @NonNull
    public final AppCompatTextView text8;
    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView text7;
    @NonNull
    public final AppCompatTextView text4;
    @NonNull
    public final AppCompatTextView text5;
    @NonNull
    public final ImageView icon5;
    @NonNull
    public final RelativeLayout row3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final AppCompatTextView text9;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final AppCompatTextView text3;
    @NonNull
    public final AppCompatTextView text10;
    @NonNull
    public final AppCompatTextView text6;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final RelativeLayout row1;
    /**
     * The constructor does not assign this, so it stays null until subclass code sets it, and any
     * reader must handle null.
     */
    public NextActionListener viewModel;

    /**
     * The twenty-one view parameters are matched by position only. Ten share the AppCompatTextView
     * type and five share the ImageView type. A caller that swaps two of them, say text3 and
     * text4, compiles and runs but fills each field with the other view. The assignments below run
     * in a different order from the parameters, which has no effect because each field is written
     * exactly once.
     */
    public BaseRowsBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , RelativeLayout row1
        , ImageView icon1
        , AppCompatTextView text1
        , AppCompatTextView text2
        , ImageView icon2
        , AppCompatTextView text3
        , AppCompatTextView text4
        , RelativeLayout row2
        , ImageView icon3
        , AppCompatTextView text5
        , AppCompatTextView text6
        , RelativeLayout row3
        , ImageView icon4
        , AppCompatTextView text7
        , AppCompatTextView text8
        , ImageView icon5
        , RelativeLayout row4
        , AppCompatButton actionButton
        , AppCompatTextView text9
        , AppCompatTextView text10
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.icon3 = icon3;
        this.row2 = row2;
        this.icon2 = icon2;
        this.row4 = row4;
        this.text8 = text8;
        this.text1 = text1;
        this.actionButton = actionButton;
        this.text7 = text7;
        this.text4 = text4;
        this.text5 = text5;
        this.icon5 = icon5;
        this.row3 = row3;
        this.icon4 = icon4;
        this.text9 = text9;
        this.icon1 = icon1;
        this.text3 = text3;
        this.text10 = text10;
        this.text6 = text6;
        this.text2 = text2;
        this.row1 = row1;
    }
    public abstract void setViewModel(@Nullable NextActionListener ViewModel);
}
