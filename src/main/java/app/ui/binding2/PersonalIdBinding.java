/*
 * Abstract data binding for a screen with boxes for a personal id, an ac value and a pin, plus a
 * header, a close image and a next button. It stores 17 view references and leaves setListener to
 * a subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class PersonalIdBinding extends ViewDataBinding {


    public final RelativeLayout container;


    public final RelativeLayout headerLayout;


    public final ImageView logoImage;


    public final AppCompatTextView titleText;


    public final AppCompatTextView subtitleText;


    public final ImageView closeImage;


    public final AppCompatTextView personalIdLabel;


    public final AppCompatTextView personalIdValue;


    public final RelativeLayout personalIdBox;


    public final ImageView acIcon;


    public final AppCompatTextView acLabel;


    public final AppCompatTextView acValue;


    public final ImageView pinIcon;


    public final RelativeLayout pinBox;


    public final AppCompatButton nextButton;


    public final AppCompatTextView pinLabel;


    public final AppCompatTextView pinValue;

    /**
     * Public and mutable, and read by the implementation only when the next button is clicked. It
     * can therefore be set or replaced at any time, and is null until then.
     */
    public NextActionListener listener;

    /**
     * Positional parameters with repeated types: swapping two AppCompatTextView or RelativeLayout
     * arguments compiles but points a field at the wrong view, so the caller's order must match
     * this list exactly.
     */
    public PersonalIdBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout container
            , RelativeLayout headerLayout
            , ImageView logoImage
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , ImageView closeImage
            , AppCompatTextView personalIdLabel
            , AppCompatTextView personalIdValue
            , RelativeLayout personalIdBox
            , ImageView acIcon
            , AppCompatTextView acLabel
            , AppCompatTextView acValue
            , ImageView pinIcon
            , RelativeLayout pinBox
            , AppCompatButton nextButton
            , AppCompatTextView pinLabel
            , AppCompatTextView pinValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeImage = closeImage;
        this.personalIdLabel = personalIdLabel;
        this.personalIdValue = personalIdValue;
        this.personalIdBox = personalIdBox;
        this.acIcon = acIcon;
        this.acLabel = acLabel;
        this.acValue = acValue;
        this.pinIcon = pinIcon;
        this.pinBox = pinBox;
        this.nextButton = nextButton;
        this.pinLabel = pinLabel;
        this.pinValue = pinValue;
    }

    /**
     * PersonalIdBindingImpl implements this by storing the listener, marking a dirty bit and
     * requesting a rebind.
     */
    public abstract void setListener(NextActionListener listener);

}
