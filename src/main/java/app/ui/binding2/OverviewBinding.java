/*
 * Abstract data binding for an overview screen that holds 37 view references. These include title
 * and caption texts, a details card, icon-and-text blocks for row, item, section and footer, and a
 * status card with a confirm button. It adds no behaviour of its own: every view is assigned once
 * in the constructor, and handling the listener is left to setViewModel in a subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class OverviewBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;


    public final AppCompatTextView subtitleText;


    public final AppCompatTextView captionText;


    public final AppCompatTextView valueText;


    public final LinearLayout detailsLayout;


    public final ImageView iconImage;


    public final CardView detailsCard;


    public final AppCompatTextView labelText;


    public final AppCompatTextView valueLabel;


    public final ImageView arrowImage;


    public final ConstraintLayout rootLayout;


    public final View dividerView;


    /**
     * rowLayout to rowValue, itemSubtitle to itemValue, sectionLayout to sectionSubtitle and
     * footerLayout to footerSubtitle each group a RelativeLayout with its icon and texts. Changing
     * one block in the layout therefore means changing its group of fields, parameters and
     * assignments together.
     */
    public final RelativeLayout rowLayout;


    public final ImageView rowIcon;


    public final AppCompatTextView rowTitle;


    public final AppCompatTextView rowSubtitle;


    public final ImageView rowArrow;


    public final AppCompatTextView rowValue;


    public final AppCompatTextView itemSubtitle;


    public final RelativeLayout itemLayout;


    public final ImageView itemIcon;


    public final AppCompatTextView itemLabel;


    public final AppCompatTextView itemValue;


    public final RelativeLayout sectionLayout;


    public final ImageView sectionIcon;


    public final AppCompatTextView sectionTitle;


    public final AppCompatTextView sectionSubtitle;


    public final RelativeLayout footerLayout;


    public final ImageView footerIcon;


    public final AppCompatTextView footerTitle;


    public final AppCompatTextView footerSubtitle;


    public final ImageView badgeIcon;


    public final ImageView statusIcon;


    public final CardView statusCard;


    public final RelativeLayout statusLayout;


    public final AppCompatButton confirmButton;


    public final AppCompatTextView statusText;

    /**
     * Public and mutable. Nothing in this class assigns it, so it stays null until a subclass's
     * setViewModel or a caller sets it.
     */
    public NextActionListener listener;

    /**
     * Parameters are positional and many share a type. Swapping two AppCompatTextView or ImageView
     * arguments at the call site compiles, but binds text or images to the wrong view. Keep the
     * caller's argument order in step with this list when adding or removing a view.
     */
    public OverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , AppCompatTextView captionText
            , AppCompatTextView valueText
            , LinearLayout detailsLayout
            , ImageView iconImage
            , CardView detailsCard
            , AppCompatTextView labelText
            , AppCompatTextView valueLabel
            , ImageView arrowImage
            , ConstraintLayout rootLayout
            , View dividerView
            , RelativeLayout rowLayout
            , ImageView rowIcon
            , AppCompatTextView rowTitle
            , AppCompatTextView rowSubtitle
            , ImageView rowArrow
            , AppCompatTextView rowValue
            , AppCompatTextView itemSubtitle
            , RelativeLayout itemLayout
            , ImageView itemIcon
            , AppCompatTextView itemLabel
            , AppCompatTextView itemValue
            , RelativeLayout sectionLayout
            , ImageView sectionIcon
            , AppCompatTextView sectionTitle
            , AppCompatTextView sectionSubtitle
            , RelativeLayout footerLayout
            , ImageView footerIcon
            , AppCompatTextView footerTitle
            , AppCompatTextView footerSubtitle
            , ImageView badgeIcon
            , ImageView statusIcon
            , CardView statusCard
            , RelativeLayout statusLayout
            , AppCompatButton confirmButton
            , AppCompatTextView statusText
    ) {
        // The base call must come first, as Java requires. The field assignments then follow the
        // parameter order, one final field per view.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.detailsLayout = detailsLayout;
        this.iconImage = iconImage;
        this.detailsCard = detailsCard;
        this.labelText = labelText;
        this.valueLabel = valueLabel;
        this.arrowImage = arrowImage;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.rowLayout = rowLayout;
        this.rowIcon = rowIcon;
        this.rowTitle = rowTitle;
        this.rowSubtitle = rowSubtitle;
        this.rowArrow = rowArrow;
        this.rowValue = rowValue;
        this.itemSubtitle = itemSubtitle;
        this.itemLayout = itemLayout;
        this.itemIcon = itemIcon;
        this.itemLabel = itemLabel;
        this.itemValue = itemValue;
        this.sectionLayout = sectionLayout;
        this.sectionIcon = sectionIcon;
        this.sectionTitle = sectionTitle;
        this.sectionSubtitle = sectionSubtitle;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.badgeIcon = badgeIcon;
        this.statusIcon = statusIcon;
        this.statusCard = statusCard;
        this.statusLayout = statusLayout;
        this.confirmButton = confirmButton;
        this.statusText = statusText;
    }

    /**
     * Takes a NextActionListener; storing it in listener and requesting a rebind is left to the
     * subclass.
     */
    public abstract void setViewModel(NextActionListener listener);

}
