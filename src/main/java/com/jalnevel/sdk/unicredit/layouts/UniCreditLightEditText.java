/*
 * Text field whose two constructors replace the default typeface with the light face fetched from
 * TypefaceCache.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import api.TypefaceCache;

public class UniCreditLightEditText extends EditText {

    public UniCreditLightEditText(Context context) {
        super(context);
        applyLightEditTextFont();
    }

    public UniCreditLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightEditTextFont();
    }

    public final void applyLightEditTextFont() {
        Typeface typeface = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");
        // A null lookup leaves the inherited typeface in place instead of clearing it.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
