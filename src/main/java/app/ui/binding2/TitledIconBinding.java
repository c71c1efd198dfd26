/*
 * Abstract binding base for an item with title, subtitle, icon and hint views, plus title and
 * subtitle strings and a PreloginCallback. Subclasses pass the four views to the constructor and
 * implement setTitleText() and setSubtitleText() to store the strings.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class TitledIconBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final ImageView iconView;
    public final AppCompatTextView hintText;
    public app.callbacks.PreloginCallback itemListener;
    /**
     * Both strings stay null until a subclass's setter stores them.
     */
    public String titleText;
    public String subtitleText;

    public TitledIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleView, AppCompatTextView subtitleView, ImageView iconView, AppCompatTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.hintText = hintText;
    }
    public abstract void setTitleText(String titleText);
    public abstract void setSubtitleText(String subtitleText);

}
