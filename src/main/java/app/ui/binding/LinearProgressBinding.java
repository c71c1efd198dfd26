package app.ui.binding;

import androidx.databinding.p_2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds only the progress indicator and declares no variable field.
 */
public abstract class LinearProgressBinding extends p_2 {
    public final LinearProgressIndicator progress;

    public LinearProgressBinding(Object obj, View view, int i, LinearProgressIndicator linearProgressIndicator) {
        super(obj, view, i);
        this.progress = linearProgressIndicator;
    }
}
