/*
 * Holds direct references to the card personalization screen's views, plus the presenter variable,
 * so screen code can reach the views without lookups. A subclass locates the views and passes all
 * of them to the constructor in a fixed positional order. It also implements setPresenter, which
 * stores the presenter and schedules a rebind. The views are final and assigned once. The
 * presenter field starts null and can be replaced at any time after construction.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.CardPersonalizationPresenter;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

public abstract class CardPersonalizationBindingBase extends ViewDataBinding {


    /**
     * In the shown subclass, clicks here go to the presenter's settlement selection through click
     * id 2.
     */
    public final ActionImageView actionIcon;

    public final CustomTextInputLayout addressLayout;

    public final LinearLayout branchDetailsLayout;

    public final AppCompatTextView branchSubtitleText;

    public final CardView cardBox;

    public final RelativeLayout cardBox1Layout;

    public final AppCompatTextView cardHolderText;

    public final CustomTextInputLayout cardHolderNameLayout;

    public final AppCompatTextView cardNumberText;

    public final AppCompatTextView cardTypeText;

    public final View clickArea;

    public final AppCompatTextView descText;

    public final AppCompatTextView descAmountText;

    public final View divider;

    public final ImageView enterPersonalIdIcon;

    public final AppCompatTextView enterPersonalIdTitle;

    public final ImageView cardImage;

    public final RelativeLayout imageBox;

    public final TextInputEditText input;

    public final CustomTextInputLayout postCodeLayout;

    public final AppCompatTextView serviceBranchText;

    public final CustomTextInputLayout settlementCityLayout;

    public final CustomTextInputLayout settlementVillageLayout;

    /**
     * The shown subclass attaches click id 3 here, which calls the presenter's onNextButtonClick.
     */
    public final AppCompatButton nextButton;

    public final AlignedTextInputLayout textInputLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView title1Text;

    public final RelativeLayout virtualBranchLayout;

    /**
     * Not final and not set by the constructor, so it is null until setPresenter runs. The
     * subclass's click handlers read it at click time, so replacing it affects the very next
     * click.
     */
    public CardPersonalizationPresenter presenter;

    /**
     * Takes thirty-one arguments bound strictly by position: the first three go to ViewDataBinding
     * and the other 28 go to fields. Many neighbours share a type (AppCompatTextView,
     * CustomTextInputLayout), so a swapped argument still compiles and wires the wrong view;
     * callers must keep exactly this order.
     */
    public CardPersonalizationBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ActionImageView actionIcon, CustomTextInputLayout addressLayout, LinearLayout branchDetailsLayout, AppCompatTextView branchSubtitleText, CardView cardBox, RelativeLayout cardBox1Layout, AppCompatTextView cardHolderText, CustomTextInputLayout cardHolderNameLayout, AppCompatTextView cardNumberText, AppCompatTextView cardTypeText, View clickArea, AppCompatTextView descText, AppCompatTextView descAmountText, View divider, ImageView enterPersonalIdIcon, AppCompatTextView enterPersonalIdTitle, ImageView cardImage, RelativeLayout imageBox, TextInputEditText input, CustomTextInputLayout postCodeLayout, AppCompatTextView serviceBranchText, CustomTextInputLayout settlementCityLayout, CustomTextInputLayout settlementVillageLayout, AppCompatButton nextButton, AlignedTextInputLayout textInputLayout, AppCompatTextView titleText, AppCompatTextView title1Text, RelativeLayout virtualBranchLayout) {
        // The base class must be built before any field is assigned. The local field count is the
        // number of observable fields the subclass tracks; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.addressLayout = addressLayout;
        this.branchDetailsLayout = branchDetailsLayout;
        this.branchSubtitleText = branchSubtitleText;
        this.cardBox = cardBox;
        this.cardBox1Layout = cardBox1Layout;
        this.cardHolderText = cardHolderText;
        this.cardHolderNameLayout = cardHolderNameLayout;
        this.cardNumberText = cardNumberText;
        this.cardTypeText = cardTypeText;
        this.clickArea = clickArea;
        this.descText = descText;
        this.descAmountText = descAmountText;
        this.divider = divider;
        this.enterPersonalIdIcon = enterPersonalIdIcon;
        this.enterPersonalIdTitle = enterPersonalIdTitle;
        this.cardImage = cardImage;
        this.imageBox = imageBox;
        this.input = input;
        this.postCodeLayout = postCodeLayout;
        this.serviceBranchText = serviceBranchText;
        this.settlementCityLayout = settlementCityLayout;
        this.settlementVillageLayout = settlementVillageLayout;
        this.nextButton = nextButton;
        this.textInputLayout = textInputLayout;
        this.titleText = titleText;
        this.title1Text = title1Text;
        this.virtualBranchLayout = virtualBranchLayout;
    }

    /**
     * The shown subclass stores the presenter, sets dirty bit 0x1, notifies the viewModel property
     * and requests a rebind.
     */
    public abstract void setPresenter(CardPersonalizationPresenter presenter);
}
