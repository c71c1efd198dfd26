package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintLayoutUtils {
    public static void resetConstraints(View targetView) {
        // The view's layout params must be ConstraintLayout params, or the cast throws. They are
        // set back so the view is laid out again.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) targetView.getLayoutParams();
        clearConstraintParams(params);
        targetView.setLayoutParams(params);
    }

    public static void clearConstraintParams(ConstraintLayout.LayoutParams params) {
        params.bottomToBottom = 0;
        params.endToEnd = 0;
        params.startToStart = 0;
        params.topToTop = 0;
    }
}
