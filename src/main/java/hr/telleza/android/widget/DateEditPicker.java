/*
 * Keeps one date in a text field, forced inside optional inclusive minimum and maximum bounds, and
 * shows it with an optional SimpleDateFormat pattern or Date.toString. Each setter for a date or
 * bound clamps the stored date and then rewrites the text through updateText. The bound setters
 * also stop the minimum from ending up after the maximum. Saving the view state dismisses any open
 * dialog and wraps the parent's state and the date in DatePickerStateSaved, which goes through
 * ParcelCodec as an object array of one or two elements.
 */
package hr.telleza.android.widget;

import android.app.Dialog;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.codec2.ParcelCodec;

public class DateEditPicker extends FontEditText
{
  public Dialog dateDialog;
  public boolean dialogOpen;
  public String dialogTitle;

  public Date currentDate = null;
  public Date minDate = null;
  public Date maxDate = null;
  public SimpleDateFormat dateFormat = null;

//##############################################################################################################

  public interface DateSelectedListener
  {
  }

//##############################################################################################################

  public void updateText()
  {
    // With no date set the text is left as it is, so the formatter below is only reached from here
    // with a non-null date.
    if (currentDate != null)
    {
      setText(getFormatedCurrentDate());
    }
  }

//##############################################################################################################

  public Date getCurrentDate()
  {
    return currentDate;
  }

//##############################################################################################################

  public Date getCurrentdate()
  {
    return currentDate;
  }

//##############################################################################################################

  public String getFormatedCurrentDate()
  {
    // Callers must make sure currentDate is set, since both branches dereference it; without a
    // pattern the text falls back to Date.toString.
    if (dateFormat == null)
    {
      return currentDate.toString();
    }

    return dateFormat.format(currentDate);
  }

//##############################################################################################################

  public Date getMaxDate()
  {
    return maxDate;
  }

//##############################################################################################################

  public Date getMinDate()
  {
    return minDate;
  }

//##############################################################################################################

  @Override
  public void onRestoreInstanceState(Parcelable state)
  {
    // Only a state built by onSaveInstanceState carries a date. Any other Parcelable goes to the
    // parent unchanged and leaves currentDate as it is.
    if (state instanceof DatePickerStateSaved)
    {
      DatePickerStateSaved ss = (DatePickerStateSaved) state;

      // The restored date is stored without calling updateText, so the text is not reformatted
      // here.
      currentDate = ss.date;
      super.onRestoreInstanceState(ss.superState);
    }
    else
    {
      super.onRestoreInstanceState(state);
    }
  }

//##############################################################################################################

  @Override
  public Parcelable onSaveInstanceState()
  {
    // An open dialog is dismissed and dropped rather than carried across the save, and dialogOpen
    // is reset to match.
    if (dateDialog != null)
    {
      dateDialog.dismiss();
      dateDialog = null;
      dialogOpen = false;
    }

    return new DatePickerStateSaved(super.onSaveInstanceState(), currentDate);
  }

//##############################################################################################################

  public void setCurrentDate(Date date)
  {
    if (date == null)
    {
      return;
    }

    // Both bounds are inclusive and a null bound means no limit. For example, with min 1 Jan and
    // max 31 Jan, a date of 5 Feb passes the min check, fails the max check and becomes 31 Jan,
    // while 20 Dec becomes 1 Jan.
    if ((minDate == null) || (!(date.before(minDate))))
    {
      if ((maxDate == null) || (!(date.after(maxDate))))
      {
        currentDate = date;
      }
      else
      {
        currentDate = maxDate;
      }
    }
    else
    {
      currentDate = minDate;
    }

    updateText();

    dateDialog = null;
  }

//##############################################################################################################

  public void setDateFormat(String format)
  {
    // The SimpleDateFormat constructor rejects a bad or null pattern before the field is assigned,
    // so the previous format stays in use.
    dateFormat = new SimpleDateFormat(format);

    updateText();
  }

//##############################################################################################################

  public void setDialogTitle(String dialogTitle)
  {
    this.dialogTitle = dialogTitle;
  }

//##############################################################################################################

  public void setMaxDate(Date maxDate)
  {
    // Passing null removes the upper bound and leaves both the current date and minDate untouched.
    this.maxDate = maxDate;

    if (this.maxDate == null)
    {
      return;
    }

    if ((currentDate != null) && currentDate.after(maxDate))
    {
      currentDate = maxDate;
      updateText();
    }

    // When the new max comes before the existing min, min is pulled down to it. For example, min
    // 10 Mar with a new max of 5 Mar leaves both bounds at 5 Mar.
    if ((minDate == null) || (!(minDate.after(maxDate))))
    {
      return;
    }
    this.minDate = maxDate;
  }

//##############################################################################################################

  public void setMinDate(Date minDate)
  {
    this.minDate = minDate;

    if (this.minDate == null)
    {
      return;
    }

    if ((currentDate != null) && currentDate.before(minDate))
    {
      currentDate = minDate;
      updateText();
    }

    // This mirrors setMaxDate: a max earlier than the new min is raised to it, so the range never
    // inverts.
    if ((maxDate == null) || (!(maxDate.before(minDate))))
    {
      return;
    }
    this.maxDate = minDate;
  }

//##############################################################################################################

  public void setOnDateSelectedListener(DateSelectedListener listener)
  {
  }

//##############################################################################################################
//##############################################################################################################
//##############################################################################################################
//##############################################################################################################
//##############################################################################################################
//##############################################################################################################

  public static class DatePickerStateSaved implements Parcelable
  {
    public Parcelable superState;
    public Date date;
    
    /**
     * The framework calls this factory to rebuild the saved state through the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<DatePickerStateSaved> CREATOR = new Parcelable.Creator()
    {
      public DatePickerStateSaved createFromParcel(Parcel in)
      {
        return new DatePickerStateSaved(in);
      }

      public DatePickerStateSaved[] newArray(int size)
      {
        return new DatePickerStateSaved[size];
      }
    };

    public DatePickerStateSaved(Parcelable superState, Date date)
    {
      this.superState = superState;
      this.date = date;
    }

    public DatePickerStateSaved(Parcel in)
    {
      // This reads the array written by writeToParcel. A second element exists only when a date
      // was saved, and it holds epoch milliseconds as a Long.
      Object[] arr = (Object[]) ParcelCodec.readFromParcel(in);
      
      this.superState = (Parcelable)arr[0];
      this.date = (arr.length > 1) ? new Date (((Long) arr[1]).longValue()) : null;
    }

    public int describeContents()
    {
      return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
      // A missing date is left out of the array rather than written as null, which is why the
      // reader checks the array length.
      ParcelCodec.writeToParcel(dest, (date == null) ? new Object[]{superState} : new Object[]{superState,new Long(date.getTime())});
      
    }
  }
}
