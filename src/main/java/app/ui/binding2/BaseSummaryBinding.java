/*
 * Abstract binding for a summary layout that stores three LinearLayouts and three text views
 * handed in by a subclass, and leaves setSummaryModel abstract.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.session3.Session2;

/**
 * View holder for the summary layout. model is its one variable and stays null until
 * setSummaryModel runs.
 */
public abstract class BaseSummaryBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor.
     */
    public final LinearLayout lastSessionLayout;
    public final AppCompatTextView firstView;
    public final AppCompatTextView lastSessionView;
    public final LinearLayout moreInfoLayout;
    public final AppCompatTextView thirdView;
    public final LinearLayout titleView;
    public Session2 model;

    public BaseSummaryBinding(Object bindingComponent, View view, int fieldId, LinearLayout optionsLayout
            , AppCompatTextView firstView, AppCompatTextView secondView, LinearLayout secondLayout
            , AppCompatTextView thirdView, LinearLayout thirdLayout) {
        super(bindingComponent, view, fieldId);
        // Parameter names do not match the fields. optionsLayout goes to lastSessionLayout,
        // secondView to lastSessionView, secondLayout to moreInfoLayout, and thirdLayout to
        // titleView, which is a LinearLayout.
        this.lastSessionLayout = optionsLayout;
        this.firstView = firstView;
        this.lastSessionView = secondView;
        this.moreInfoLayout = secondLayout;
        this.thirdView = thirdView;
        this.titleView = thirdLayout;
    }

    public abstract void setSummaryModel(Session2 summaryModel);
}
