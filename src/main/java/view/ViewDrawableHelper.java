/*
 * Applies one drawable to a view according to its type. An ImageView takes it as its image,
 * together with the content description. A TextView takes it as one compound drawable, chosen by
 * gravity, and keeps the other three. Any other view takes it as its background. A null view is
 * ignored. applyToViewDefaults is a static entry point that drops the content description when bit
 * 8 of the mask is set.
 */
package view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import app.ui.ViewHelpersKt;

public final class ViewDrawableHelper {

    public static final ViewDrawableHelper INSTANCE = new ViewDrawableHelper();

    /**
     * Only bit 8 of defaultMask is tested: a mask of 12 (8|4) drops the description, and a mask of
     * 4 keeps it.
     */
    public static void applyToViewDefaults(ViewDrawableHelper viewDrawableHelper, View view, Integer gravity, Drawable drawable, String contentDescription, int defaultMask, Object marker) {
        viewDrawableHelper.applyToView(view, gravity, drawable, (defaultMask & 8) != 0 ? null : contentDescription);
    }

    public final void applyToView(View view, Integer gravity, Drawable drawable, String contentDescription) {
        if (view != null) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(drawable);
                imageView.setContentDescription(contentDescription);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // A null gravity falls back to START, which puts the drawable in slot 0.
                int resolvedGravity = gravity != null ? gravity.intValue() : GravityCompat.START;
                // Gravity values other than TOP, BOTTOM, START and END leave the TextView
                // unchanged.
                if (resolvedGravity != Gravity.TOP) {
                    if (resolvedGravity == Gravity.BOTTOM) {
                        // Only the slot for the chosen side is replaced; the other three current
                        // compound drawables are passed back in their array positions.
                        Drawable[] compoundDrawables = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], drawable);
                    } else if (resolvedGravity == GravityCompat.START) {
                        Drawable[] compoundDrawables = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                    } else if (resolvedGravity == GravityCompat.END) {
                        Drawable[] compoundDrawables = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);
                    }
                } else {
                    Drawable[] compoundDrawables = textView.getCompoundDrawables();
                    ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables[0], drawable, compoundDrawables[2], compoundDrawables[3]);
                }
            } else {
                // Here gravity and contentDescription have no effect; only the background changes.
                ViewCompat.setBackground(view, drawable);
            }
        }
    }
}
