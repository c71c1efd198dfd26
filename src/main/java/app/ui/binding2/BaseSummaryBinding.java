package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.session3.Session2;

/**
 * View holder for the summary layout. summaryModel is its one variable and stays null until
 * setSummaryModel runs.
 */
public abstract class BaseSummaryBinding extends ViewDataBinding {
    public final LinearLayout optionsLayout;
    public final AppCompatTextView firstView;
    public final AppCompatTextView secondView;
    public final LinearLayout secondLayout;
    public final AppCompatTextView thirdView;
    public final LinearLayout thirdLayout;
    public Session2 summaryModel;

    public BaseSummaryBinding(Object bindingComponent, View view, int fieldId, LinearLayout optionsLayout
            , AppCompatTextView firstView, AppCompatTextView secondView, LinearLayout secondLayout
            , AppCompatTextView thirdView, LinearLayout thirdLayout) {
        // fieldId is passed to ViewDataBinding unchanged as the observed local field count.
        super(bindingComponent, view, fieldId);
        this.optionsLayout = optionsLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.secondLayout = secondLayout;
        this.thirdView = thirdView;
        this.thirdLayout = thirdLayout;
    }

    public abstract void setSummaryModel(Session2 summaryModel);
}
