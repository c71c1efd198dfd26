/*
 * TextView whose attribute constructor applies the cached light face and keeps bold styling from
 * the layout.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import api.TypefaceCache;

public class UniCreditLightTextView extends TextView {

    public UniCreditLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightTextViewFont();
    }

    public final void applyLightTextViewFont() {
        Typeface typeface = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");
        if (typeface != null) {
            // Inflation from attrs has already applied any textStyle, so a bold current typeface
            // means the light face is set with Typeface.BOLD; the one-argument setter would show
            // it non-bold.
            if (getTypeface() != null && getTypeface().isBold()) {
                setTypeface(typeface, Typeface.BOLD);
            } else {
                setTypeface(typeface);
            }
        }
    }
}
