/*
 * Holds an image and two text views for a simple item layout, received in image, subtitle, title
 * order. It inflates that layout by StringIds.simpleItem and casts the binding the library creates
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class SimpleBinding extends ViewDataBinding {
    // views
    public final ImageView imageView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    public SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, AppCompatTextView subtitleText
        , AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    // Static Methods

    public static SimpleBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot) {
        // The result is discarded; null is passed on as the binding component.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, null);
    }

    public static SimpleBinding inflateInternal(LayoutInflater inflater,  ViewGroup root,
                                                    boolean attachToRoot,  Object bindingComponent) {
        // Calls ViewDataBinding's five-argument inflateInternal with the layout id; the cast
        // throws ClassCastException if the layout produces a binding of another class.
        return (SimpleBinding)inflateInternal(inflater, StringIds.simpleItem,
            root, attachToRoot, bindingComponent);
    }

}
