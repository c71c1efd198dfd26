/*
 * Abstract data binding holding a title, a close button, a card, an action button and footer text,
 * with a Listener field and an abstract setViewModel for subclasses to implement.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.session3.Listener;

public abstract class ScannerBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;


    public final ImageButton closeButton;


    public final CardView cardView;


    public final AppCompatButton actionButton;


    public final AppCompatTextView footerText;

    /**
     * Public and mutable. Nothing in this class sets it, so it stays null until a subclass's
     * setViewModel or a caller assigns it.
     */
    public Listener listener;

    public ScannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView titleText
            , ImageButton closeButton
            , CardView cardView
            , AppCompatButton actionButton
            , AppCompatTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    public abstract void setViewModel(Listener listener);

}
