/*
 * Base binding for a layout with a progress bar and an observable web view; it holds an observable
 * loading value that concrete bindings receive through the abstract setLoading.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.adaptive.ObservableWebView;

public abstract class ProgressWebBindingBase extends ViewDataBinding {

    /**
     * Not final and never written in this class, so it stays null until setLoading is called.
     */
    public ObservableInt mLoading;
    public final ProgressBar mProgressBar;
    public final ObservableWebView mWebView;

    public abstract void setLoading(@Nullable ObservableInt Loading);

    public ProgressWebBindingBase(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, ObservableWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mProgressBar = progressBar;
        this.mWebView = webView;
    }
}
