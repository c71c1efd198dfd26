/*
 * Holds the views of a layout with a title, subtitle, close button, card, action button and hint,
 * plus a Listener handler. Subclasses pass the views to the constructor and implement setHandler.
 * The view fields are final and set once, while handler can still change after construction.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.session3.Listener;

public abstract class BaseChooseOptionBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final ImageButton closeButton;
    public final CardView cardView;
    public final AppCompatButton actionButton;
    public final AppCompatTextView hintView;
    /**
     * Public and not final, so it can be null; nothing in this class assigns it.
     */
    public Listener handler;

    public BaseChooseOptionBinding(Object bindingComponent, View view, int fieldId, AppCompatTextView titleView
            , AppCompatTextView subtitleView, ImageButton closeButton, CardView cardView, AppCompatButton actionButton
            , AppCompatTextView hintView) {
        super(bindingComponent, view, fieldId);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.hintView = hintView;
    }

    public abstract void setHandler(Listener handler);
}
