/*
 * Detaches a view inside a ConstraintLayout from the four same-edge anchors by unsetting them.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintLayoutUtils {
    public static void resetConstraints(View targetView) {
        // The cast needs ConstraintLayout.LayoutParams, otherwise it throws ClassCastException.
        // Setting the params back makes the view lay out again with the cleared anchors.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) targetView.getLayoutParams();
        clearConstraintParams(params);
        targetView.setLayoutParams(params);
    }

    public static void clearConstraintParams(ConstraintLayout.LayoutParams params) {
        // Cross-edge constraints such as topToBottom are left as they are.
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.startToStart = ConstraintLayout.LayoutParams.UNSET;
        params.topToTop = ConstraintLayout.LayoutParams.UNSET;
    }
}
