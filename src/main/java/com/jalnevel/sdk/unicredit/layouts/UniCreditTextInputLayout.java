/*
 * Material input container that gives its own texts, such as the hint, the cached light face.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import api.TypefaceCache;

public class UniCreditTextInputLayout extends TextInputLayout {

    public UniCreditTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightInputLayoutFont();
    }

    public final void applyLightInputLayoutFont() {
        Typeface typeface = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");
        // A null lookup keeps the layout's inherited typeface.
        if (typeface != null) {
            this.setTypeface(typeface);
        }
    }
}
