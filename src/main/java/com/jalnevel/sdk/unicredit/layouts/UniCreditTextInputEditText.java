/*
 * Material text input whose attribute constructor switches to the light face from TypefaceCache.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import api.TypefaceCache;

public class UniCreditTextInputEditText extends TextInputEditText {

    public UniCreditTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightInputFont();
    }

    private void applyLightInputFont() {
        Typeface typeface = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");
        // When the cache returns null, the typeface set during inflation stays unchanged.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
