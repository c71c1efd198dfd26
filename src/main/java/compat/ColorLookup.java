package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads a colour resource for a context, in its theme. */
public final class ColorLookup {
    private ColorLookup() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
