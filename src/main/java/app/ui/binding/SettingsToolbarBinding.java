/*
 * The views of a settings form, a toolbar, two switches and four text views, are fixed when a
 * subclass such as SwitchFormBinding calls the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

/**
 * Goal of this class is providing a reference to the elements for the binder
 */
public abstract class SettingsToolbarBinding extends androidx.databinding.ViewDataBinding
{
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView actionText;
    public final SwitchCompat switchAutoPay;
    public final SwitchCompat switchNotify;
    public final Toolbar toolbar;

    /**
     * Parameter order differs from field order: the two switches come first, then the title,
     * subtitle, value and action texts, then the toolbar. SwitchFormBinding passes its slots in
     * this order.
     */
    public SettingsToolbarBinding(Object bindinObject, View root, int localFieldCount, SwitchCompat switchAutoPay, SwitchCompat switchNotify, AppCompatTextView titletext, AppCompatTextView subtitletext
            , AppCompatTextView value, AppCompatTextView action, Toolbar toolbar)
    {

        super(bindinObject, root, localFieldCount);

        this.switchAutoPay = switchAutoPay;
        this.switchNotify = switchNotify;

        this.titleText = titletext;
        this.subtitleText = subtitletext;
        this.valueText = value;
        this.actionText = action;

        this.toolbar = toolbar;

    }
}
