/*
 * Provides the same click throttling as DelayButton on an ImageButton, rejecting clicks that
 * arrive within delayMillis of the previous attempt.
 */
package hr.telleza.android.widget;

import android.widget.ImageButton;

import app.config.AppConstants;

public class DelayImageButton extends ImageButton
{
  public long lastClickTime;
  public long delayMillis;

  @Override
  public boolean performClick()
  {
    if (AppConstants.logEnabled)
    {
      new StringBuilder().append("performClick - ").append(lastClickTime);
    }
    try
    {
      // The click is accepted when the time is -1 or more than delayMillis has passed. A click
      // landing exactly on the boundary is rejected because the comparison is strict.
      if ((lastClickTime == -1L) || (lastClickTime + this.delayMillis < System.currentTimeMillis()))
      {
        return super.performClick();
      }

      return false;
    }
    finally
    {
      lastClickTime = System.currentTimeMillis();
    }
  }

  protected DelayImageButton()
  {
    super(null);
  }
}
