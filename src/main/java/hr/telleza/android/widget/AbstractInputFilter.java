package hr.telleza.android.widget;

import android.text.InputFilter;

/**
 * Base class for filters of the user's input.
 */
public abstract class AbstractInputFilter implements InputFilter
{
}
