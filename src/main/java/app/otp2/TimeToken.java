/*
 * Produces time-based responses. generateFromDate writes the low three bytes of lastTime into the
 * key buffer, then five packed bytes for the date in GMT: year offset, month, day, hour and
 * hundredths of the hour. It then computes the response for one empty challenge with time step 0.
 * generateForDate takes lastTime from the token's keyConfig.
 */
package app.otp2;

import app.codec.DestroyableChars;
import java.util.Date;

public class TimeToken extends FlaggedToken {
  public TimeToken(int flags) { this.flags = flags; }
  
  public DestroyableChars generateFromDate(long lastTime, long secondSeed, Date date) {
    DateTimeFields fields = new DateTimeFields();
    String[] challenges = { "" };
    this.state = new CipherState();
    this.keyBuffer = new KeyBuffer();
    // These are bytes 2, 1 and 0 of lastTime, most significant first: 0x0A0B0C gives 0A, 0B, 0C.
    // Higher bits are ignored.
    this.keyBuffer.setKeyByteDirect(0, (byte)(int)((0xFF0000L & lastTime) >> 16));
    this.keyBuffer.setKeyByteDirect(1, (byte)(int)((0xFF00L & lastTime) >> 8));
    this.keyBuffer.setKeyByteDirect(2, (byte)(int)(lastTime & 0xFFL));
    fields.loadFrom(date);
    // each date field is packed as two BCD digits
    this.keyBuffer.setKeyByteShifted(0, (byte)(fields.getYearOffset() / 10 * 16 + fields.getYearOffset() % 10));
    this.keyBuffer.setKeyByteShifted(1, (byte)(fields.getMonth() / 10 * 16 + fields.getMonth() % 10));
    this.keyBuffer.setKeyByteShifted(2, (byte)(fields.getDay() / 10 * 16 + fields.getDay() % 10));
    this.keyBuffer.setKeyByteShifted(3, (byte)(fields.getHours() / 10 * 16 + fields.getHours() % 10));
    // For 14:30:00 this is 1800/36 = 50, packed as 0x50. The largest value is 3599/36 = 99, so two
    // digits always suffice.
    this.keyBuffer.setKeyByteShifted(4, (byte)(fields.getDecimalTime() / 10 * 16 + fields.getDecimalTime() % 10));
    DestroyableChars result = this.computeResponse(challenges, 0L);
    return result;
  }
  
  @Override
  public DestroyableChars generateForChallenge(String challenge) { return DestroyableChars.EMPTY; }
  
  @Override
  public DestroyableChars generateForDate(Date date) { return generateFromDate(this.keyConfig.lastTime, 0L, date); }
  
  @Override
  public void bindKeys(KeyMaterial keyMaterial, SlotTable slotTable, Policy policy) { super.bindKeys(keyMaterial, slotTable, policy); }
}
