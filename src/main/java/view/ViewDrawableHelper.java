package view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import app.ui.ViewHelpersKt;

public final class ViewDrawableHelper {

    public static final ViewDrawableHelper INSTANCE = new ViewDrawableHelper();

    public static void applyToViewDefaults(ViewDrawableHelper viewDrawableHelper, View view, Integer num, Drawable drawable, String str, int i, Object obj) {
        viewDrawableHelper.applyToView(view, num, drawable, (i & 8) != 0 ? null : str);
    }

    public final void applyToView(View view, Integer num, Drawable drawable, String str) {
        if (view != null) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(drawable);
                imageView.setContentDescription(str);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                int intValue = num != null ? num.intValue() : GravityCompat.START;
                if (intValue != 48) {
                    if (intValue == 80) {
                        Drawable[] compoundDrawables = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], drawable);
                    } else if (intValue == 8388611) {
                        Drawable[] compoundDrawables2 = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, drawable, compoundDrawables2[1], compoundDrawables2[2], compoundDrawables2[3]);
                    } else if (intValue == 8388613) {
                        Drawable[] compoundDrawables3 = textView.getCompoundDrawables();
                        ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables3[0], compoundDrawables3[1], drawable, compoundDrawables3[3]);
                    }
                } else {
                    Drawable[] compoundDrawables4 = textView.getCompoundDrawables();
                    ViewHelpersKt.setRelativeDrawables(textView, compoundDrawables4[0], drawable, compoundDrawables4[2], compoundDrawables4[3]);
                }
            } else {
                ViewCompat.setBackground(view, drawable);
            }
        }
    }
}
