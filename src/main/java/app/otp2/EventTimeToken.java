/*
 * Answers challenges, optionally mixing in a time step taken from the system clock shifted by a
 * stored offset. The flags word picks the mode and decides which seeds are written into a fresh
 * key buffer. The challenges and the time step then go to computeResponse, and a check digit is
 * added when the policy is locked. setTime stores the offset, which SxsToken supplies in
 * milliseconds.
 */
package app.otp2;

import app.codec.DestroyableChars;
import app.token2.TimeAwareToken;
import java.util.Date;

public class EventTimeToken extends FlaggedToken implements TimeAwareToken {
  public long timeOffset = 0L;
  
  public EventTimeToken(int flags, long offset) {
    this.flags = flags;
    this.setTime(offset);
  }
  
  @Override
  public boolean usesTimeCounter() {
    // Bit 15 (0x8000) of the flags.
    return (this.flags & 1 << 15) != 0;
  }
  
  public Mode getMode() {
    // If neither padded (0x200) nor time-counter (0x8000) is set, the numeric bit picks
    // EVENT_ONLY, otherwise NONE. If either is set, the numeric bit picks EVENT_AND_TIME,
    // otherwise TIME_ONLY. For example, flags 0xA000 give EVENT_AND_TIME.
    return (!this.isPadded() && !this.usesTimeCounter()) ? (this.isNumericOnly() ? Mode.EVENT_ONLY : Mode.NONE) : (this.isNumericOnly() ? Mode.EVENT_AND_TIME : Mode.TIME_ONLY);
  }
  
  public DestroyableChars generateWithTime(String[] challenges, long seed, long secondSeed) {
    Date now = null;
    // Only these two modes read the clock; every other mode leaves now null, so the time step
    // passed on is 0.
    if (this.getMode() == Mode.EVENT_AND_TIME || this.getMode() == Mode.TIME_ONLY) {
      now = new Date(System.currentTimeMillis() + this.timeOffset);
    }
    this.state = new CipherState();
    this.keyBuffer = new KeyBuffer();
    // All four low and four high key bytes start as 32, and a seed overwrites them only when its
    // flag is set.
    for (int i = 0; i < 4; i++) {
      this.keyBuffer.setKeyByte(i, (byte)32);
      this.keyBuffer.setKeyByteHigh(i, (byte)32);
    }
    this.validateChallenges(challenges);
    if (this.isSeeded()) {
      // The low 32 bits of seed go in most significant byte first, so seed 0x01020304 gives 1, 2,
      // 3, 4.
      this.keyBuffer.setKeyByte(0, (byte)((int)(seed >> 24 & 0xFFL)));
      this.keyBuffer.setKeyByte(1, (byte)((int)(seed >> 16 & 0xFFL)));
      this.keyBuffer.setKeyByte(2, (byte)((int)(seed >> 8 & 0xFFL)));
      this.keyBuffer.setKeyByte(3, (byte)((int)(seed & 0xFFL)));
    } 
    if (this.usesSecondSeed()) {
      this.keyBuffer.setKeyByteHigh(0, (byte)((int)(secondSeed >> 24 & 0xFFL)));
      this.keyBuffer.setKeyByteHigh(1, (byte)((int)(secondSeed >> 16 & 0xFFL)));
      this.keyBuffer.setKeyByteHigh(2, (byte)((int)(secondSeed >> 8 & 0xFFL)));
      this.keyBuffer.setKeyByteHigh(3, (byte)((int)(secondSeed & 0xFFL)));
    } 
    // time step: seconds since the epoch divided by 8
    DestroyableChars result = this.computeResponse(challenges, (now != null) ? (now.getTime() / 1000L >> 3) : 0L);
    // When the policy is locked, padRight receives a check digit computed from the policy's
    // retries and the response, with a count of 1.
    Policy policy = this.policy;
    if (policy.locked)
      result.padRight(FlaggedToken.checkDigit(policy.retries, result), 1); 
    return result;
  }
  
  @Override
  public void setTime(long offset) { this.timeOffset = offset; }
  
  @Override
  public DestroyableChars generateForChallenge(String challenge) { return generateWithTime(new String[] { challenge }, 0L, 0L); }
  
  @Override
  public void bindKeys(KeyMaterial keyMaterial, SlotTable slotTable, Policy policy) { super.bindKeys(keyMaterial, slotTable, policy); }
  
  @Override
  public boolean isNumericOnly() { return ((this.flags & 0x1 << 13) != 0); }
  
  @Override
  public boolean isPadded() {
    // Bit 9 (0x200) of the flags.
    return (this.flags & 0x200) != 0;
  }
  
  public enum Mode {
    TIME_ONLY,
    EVENT_ONLY,
    EVENT_AND_TIME,
    NONE;
  }
}
