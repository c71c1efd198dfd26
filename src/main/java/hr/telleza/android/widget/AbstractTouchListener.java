/*
 * Abstract base for view touch listeners; it adds no behaviour.
 */
package hr.telleza.android.widget;

import android.view.View;

public abstract class AbstractTouchListener implements View.OnTouchListener  
{
}
