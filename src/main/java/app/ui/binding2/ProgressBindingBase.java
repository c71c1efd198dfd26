/*
 * Holds the progress layout's bar, title and subtitle views for direct access, with no bound
 * variable. The constructor takes them in the order bar, subtitle, title, which differs from the
 * field declarations.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {


    public final ProgressBar progressBar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;
    public ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, AppCompatTextView subtitleText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

}
