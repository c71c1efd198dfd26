/*
 * Abstract data binding for a screen with title and subtitle texts, an image and a next button; it
 * stores the view references and leaves setListener to a subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.listeners.AcListener;

public abstract class EnterAcBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;


    public final ImageView imageView;


    public final AppCompatButton nextButton;


    public final AppCompatTextView subtitleText;

    /**
     * Public and mutable, and read by EnterAcBindingImpl only when a click happens; it is null
     * until a listener is set.
     */
    public AcListener listener;

    public EnterAcBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView titleText
            , ImageView imageView
            , AppCompatButton nextButton
            , AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
        this.nextButton = nextButton;
        this.subtitleText = subtitleText;
    }

    public abstract void setListener(AcListener listener);

}
