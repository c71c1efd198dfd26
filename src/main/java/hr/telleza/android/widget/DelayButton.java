/*
 * Drops clicks that arrive within delayMillis of the previous click attempt.
 */
package hr.telleza.android.widget;

import app.config.AppConstants;

public class DelayButton extends FontButton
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
      if ((lastClickTime == -1L) || (lastClickTime + this.delayMillis < System.currentTimeMillis()))
      {
        return super.performClick();
      }

      return false;
    }
    finally
    {
      // Runs on every attempt, including rejected ones, so tapping faster than delayMillis keeps
      // extending the lockout.
      lastClickTime = System.currentTimeMillis();
    }
  }
}
