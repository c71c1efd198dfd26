/*
 * Abstract data binding for choosing between two radio options in a group, with a title, an image
 * and a next button. It keeps seven view references and leaves storing the listener to setListener
 * in a subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.SettlementTypeSelectorListener;

public abstract class SettlementTypeBinding extends ViewDataBinding {

    public final AppCompatRadioButton firstRadioButton;


    public final LinearLayout optionsLayout;


    public final AppCompatButton nextButton;


    public final RadioGroup optionsGroup;


    public final AppCompatTextView titleView;


    public final ImageView imageView;


    public final AppCompatRadioButton secondRadioButton;

    /**
     * SettlementTypeBindingImpl reads this on each click of the image or the next button, so it
     * can be replaced without rebinding.
     */
    public SettlementTypeSelectorListener listener;

    /**
     * Both radio buttons share the AppCompatRadioButton type, so swapping the first and second
     * arguments compiles but swaps which field points at which option.
     */
    public SettlementTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatRadioButton firstRadioButton
            , LinearLayout optionsLayout
            , AppCompatButton nextButton
            , RadioGroup optionsGroup
            , AppCompatTextView titleView
            , ImageView imageView
            , AppCompatRadioButton secondRadioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadioButton = firstRadioButton;
        this.optionsLayout = optionsLayout;
        this.nextButton = nextButton;
        this.optionsGroup = optionsGroup;
        this.titleView = titleView;
        this.imageView = imageView;
        this.secondRadioButton = secondRadioButton;
    }

    public abstract void setListener(SettlementTypeSelectorListener listener);

}
