/*
 * Character span that puts its typeface on the text paint each time the spanned text draws,
 * leaving other paint settings unchanged; the field can be replaced afterwards.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class TypefaceSpan extends CharacterStyle {
    public Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(this.typeface);
    }
}
