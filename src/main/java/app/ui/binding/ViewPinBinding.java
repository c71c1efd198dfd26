package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.commons.ViewPINDialog;
import hr.telleza.android.muci.ui.widget.InputCharsView;

/** Base of the card PIN screen: the card, its PIN field and the dialog that shows them. */
public abstract class ViewPinBinding extends ViewDataBinding {

    public final AppCompatButton buttonNext;

    public final AppCompatTextView cancelButton;

    public final LinearLayout buttonContainer;

    public final InputCharsView textPIN;

    public final AppCompatTextView headingView;

    public final AppCompatImageView buttonShowPIN;

    public final AppCompatTextView cardDescriptionView;

    public final AppCompatTextView buttonView;

    public final AppCompatTextView screenTitleView;

    public final ImageView iconView;

    public ViewPINDialog pinDialog;

    protected ViewPinBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton buttonNext,
            AppCompatTextView cancelButton, LinearLayout buttonContainer, InputCharsView textPIN,
            AppCompatTextView headingView, AppCompatImageView buttonShowPIN, AppCompatTextView cardDescriptionView,
            AppCompatTextView buttonView, AppCompatTextView screenTitleView, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.buttonNext = buttonNext;
        this.cancelButton = cancelButton;
        this.buttonContainer = buttonContainer;
        this.textPIN = textPIN;
        this.headingView = headingView;
        this.buttonShowPIN = buttonShowPIN;
        this.cardDescriptionView = cardDescriptionView;
        this.buttonView = buttonView;
        this.screenTitleView = screenTitleView;
        this.iconView = iconView;
    }

    public abstract void setDialog(ViewPINDialog dialog);
}
