/*
 * Abstract binding for an info detail screen: a header with three image buttons and a title, a
 * content area with a progress bar and a web view inside its own container, two dividers and an
 * action button, all fixed at construction. Its only variable is an InfoViewModel held in mInfo
 * and set through setInfo, which each concrete subclass must implement.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hr.telleza.android.muci.ui.info.InfoViewModel;

public abstract class InfoDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final hr.telleza.android.muci.ui.widget.DelayButton actionButton;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.ImageView shareImage;
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final android.view.View dividerTop;
    @NonNull
    public final android.view.View dividerBottom;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.FrameLayout webContainer;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Starts null; this class never assigns it.
     */
    @Nullable
    public InfoViewModel mInfo;

    public InfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , hr.telleza.android.muci.ui.widget.DelayButton actionButton
            , android.widget.ImageView closeImage
            , android.widget.ImageView shareImage
            , android.widget.ImageView backImage
            , android.view.View dividerTop
            , android.view.View dividerBottom
            , android.widget.LinearLayout headerLayout
            , androidx.appcompat.widget.AppCompatTextView titleText
            , android.widget.LinearLayout contentLayout
            , android.widget.ProgressBar progressBar
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.FrameLayout webContainer
            , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.backImage = backImage;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        // The rootLayout parameter is stored in the field named rootView; every other parameter
        // goes to the field of its own name.
        this.rootView = rootLayout;
        this.webContainer = webContainer;
        this.webView = webView;
    }

    /**
     * The abstract class only declares the setter; an implementation decides how storing mInfo
     * marks the binding dirty and whether a rebind is requested.
     */
    public abstract void setInfo(@Nullable InfoViewModel Info);
}
