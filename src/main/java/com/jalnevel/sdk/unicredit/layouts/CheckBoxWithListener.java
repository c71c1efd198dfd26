/*
 * Lets code change a checkbox's state without firing its change listener: it keeps its own copy of
 * the listener, detaches it around the change and then reattaches it.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithListener extends CheckBox {

    public OnCheckedChangeListener listener;

    public CheckBoxWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Changes the checked state without notifying the listener.
    public void setCheckedSilent(boolean checked) {
        // Depends on listener being kept current by the override below, which every
        // setOnCheckedChangeListener call goes through.
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
