/*
 * Splits a Date into its seconds, minutes, hours, day, month and year as seen in GMT, and hands
 * them out in the shapes TimeToken packs: a one-based month, the year minus 1900, and the position
 * within the hour.
 */
package app.otp2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeFields {
  public int seconds;
  
  public int minutes;
  
  public int hours;
  
  public int day;
  
  public int month;
  
  public int year;
  
  public int getDay() { return this.day; }
  
  public int getHours() { return this.hours; }
  
  /**
   * Calendar months run from 0 to 11, so March, held as 2, is returned as 3.
   */
  public int getMonth() { return this.month + 1; }
  
  // seconds within the hour in units of 36 s (hundredths of an hour)
  public int getDecimalTime() { return (this.minutes * 60 + this.seconds) / 36; }
  
  public int getYearOffset() { return this.year - 1900; }
  
  public void loadFrom(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Setting the zone after the time keeps the same instant, but every field read below is then
    // taken in GMT.
    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    // The numeric keys are Calendar.SECOND (13), MINUTE (12), HOUR_OF_DAY (11), DAY_OF_MONTH (5),
    // MONTH (2) and YEAR (1).
    this.seconds = calendar.get(13);
    this.minutes = calendar.get(12);
    this.hours = calendar.get(11);
    this.day = calendar.get(5);
    this.month = calendar.get(2);
    this.year = calendar.get(1);
  }
}
