/*
 * Keeps parallel arrays of applications and key material and serves one-time passwords and
 * challenge responses from them by slot id. Lock data round-trips through ChallengeBundle: writing
 * turns every application into a TokenState, and reading rebuilds applications and tokens, picking
 * the token kind from slot id and flags. Unlock data stores the event counter and the time in
 * seconds. checkLocked and checkUnlocked encrypt or decrypt every present key with 3DES and then
 * rebind it. setTime passes the time to time-aware tokens and notifies the listener when the whole
 * second changes.
 */
package app.otp2;

import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.codec.ObjectSerializer;
import app.config.AppConstants;
import app.pin2.CryptoUtils;
import app.token2.Token;
import app.token2.TimeAwareToken;
import app.token2.TokenHandler;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public class SxsToken extends Token implements TimeAwareToken {
  /**
   * Parallel to keys: index i of both describes the same application, and a null in either array
   * makes lookups skip that index.
   */
  public Application2[] applications = null;
  
  public KeyMaterial[] keys = null;
  
  public TokenHandler listener;
  
  /**
   * Counter for event tokens. loadDefaultKeyAt uses the current value and then increments it, and
   * unlock data saves it.
   */
  public long eventCount = 0L;
  
  public String tokenId = null;
  
  /**
   * Last time given to setTime, in whole seconds. loadState also turns it into milliseconds as the
   * offset of each EventTimeToken it builds.
   */
  public long timeSeconds = 0L;
  
  private long currentTimeSeconds() { return this.timeSeconds; }
  
  public final void clearAll() {
    this.tokenId = null;
    this.applications = null;
    this.keys = null;
  }
  
  /**
   * Returns the first index whose application has this slot id and whose key material is present,
   * or -1. applications must be non-null, and keys at least as long.
   */
  public final int findApplicationIndex(int slotId) {
    for (int i = 0; i < this.applications.length; i++) {
      if (this.applications[i] != null && this.applications[i].getSlotId() == slotId && this.keys[i] != null)
        return i; 
    } 
    return -1;
  }
  
  /**
   * slotId only selects the application; the value always comes from slot 0 of that application's
   * table.
   */
  public int getSlotExtra(int slotId) {
    int index = findApplicationIndex(slotId);
    if (index < 0)
      throw new RuntimeException("No such application (MAC)"); 
    return this.applications[index].getSlotTable().getExtra(0);
  }
  
  /**
   * 26624 is 0x6800, which is bits 14, 13 and 11. Only that exact flags value maps to 2, which
   * loadState builds as an EventToken; any other value maps to 1, a TimeToken.
   */
  public final int otpTypeOf(long flags) {
    if (flags == 26624L)
      return 2; 
    return 1;
  }
  
  /**
   * Turns each application into a TokenState. Key arrays are copied by reference, not duplicated.
   */
  public final ChallengeBundle buildState() {
    Vector vector = new Vector();
    for (int i = 0; i < this.applications.length; i++) {
      try {
        TokenState tokenState = new TokenState();
        tokenState.key = this.keys[i].desKey;
        tokenState.tripleKey = this.keys[i].tripleDesKey;
        tokenState.lastTime = this.keys[i].lastTime;
        SlotTable slotTable = this.applications[i].getSlotTable();
        tokenState.attributes = new int[slotTable.getSize()];
        tokenState.extras = new int[slotTable.getSize()];
        tokenState.enabledFlags = new boolean[slotTable.getSize()];
        for (int slot = 0; slot < slotTable.getSize(); slot++) {
          tokenState.attributes[slot] = slotTable.getAttribute(slot);
          tokenState.extras[slot] = slotTable.getExtra(slot);
          tokenState.enabledFlags[slot] = slotTable.isSlotEnabled(slot);
        } 
        tokenState.sequence = slotTable.sequence;
        Policy policy = this.applications[i].getPolicy();
        tokenState.locked = policy.isLocked();
        tokenState.digits = policy.getDigits();
        tokenState.retries = policy.getRetries();
        // The flags are stored as value, and loadState later uses them to choose the token kind
        // again.
        tokenState.value = ((FlaggedToken)this.applications[i].getToken()).getFlags();
        tokenState.slotId = this.applications[i].getSlotId();
        vector.addElement(tokenState);
      } catch (Exception exception) {
        if (AppConstants.sdkEnabled)
          exception.getMessage(); 
      } 
    } 
    int size = vector.size();
    TokenState[] states = new TokenState[size];
    for (int i = 0; i < size; i++)
      states[i] = (TokenState)vector.elementAt(i); 
    return new ChallengeBundle(this.tokenId, states);
  }
  
  /**
   * True when some application has slot id 2 and its key material is present; loadState wipes
   * everything when this is false.
   */
  public final boolean hasUsableApplication() {
    if (this.applications == null)
      return false; 
    for (int i = 0; i < this.applications.length; i++) {
      if (this.applications[i] != null && this.applications[i].getSlotId() == 2 && this.keys[i] != null)
        return true; 
    } 
    return false;
  }
  
  /**
   * Replaces all state from a bundle. A null entry leaves a null application and a null key at its
   * index. Key arrays are shared with the TokenState entries, not copied.
   */
  public final void loadState(ChallengeBundle challengeBundle) {
    clearAll();
    try {
      this.tokenId = challengeBundle.getName();
      int count = ObjectSerializer.count(challengeBundle.getEntries());
      this.applications = new Application2[count];
      this.keys = new KeyMaterial[count];
      for (int i = 0; i < count; i++) {
        TokenState tokenState = challengeBundle.getEntries()[i];
        if (tokenState != null) {
          this.keys[i] = new KeyMaterial();
          this.keys[i].desKey = tokenState.key;
          this.keys[i].hasTripleDes = (tokenState.tripleKey != null);
          this.keys[i].tripleDesKey = tokenState.tripleKey;
          this.keys[i].lastTime = tokenState.lastTime;
          SlotTable slotTable = new SlotTable(tokenState.attributes.length);
          slotTable.sequence = tokenState.sequence;
          for (int slot = 0; slot < tokenState.attributes.length; slot++) {
            slotTable.setAttribute(slot, tokenState.attributes[slot]);
            slotTable.setExtra(slot, tokenState.extras[slot]);
            slotTable.setSlotEnabled(slot, tokenState.enabledFlags[slot]);
          } 
          Policy policy = new Policy(tokenState.digits, tokenState.locked, tokenState.retries);
          FlaggedToken flaggedToken = null;
          // Slot id 1 gets an EventToken or a TimeToken depending on otpTypeOf. Because that
          // method returns only 1 or 2, one of the two branches always runs. Any other slot id
          // gets an EventTimeToken.
          if (tokenState.slotId == 1) {
            int otpType = otpTypeOf(tokenState.value);
            if (otpType == 2) {
              flaggedToken = new EventToken((int)tokenState.value);
            } else if (otpType == 1) {
              flaggedToken = new TimeToken((int)tokenState.value);
            } 
          } else {
            flaggedToken = new EventTimeToken((int)tokenState.value, currentTimeSeconds() * 1000L);
          } 
          this.applications[i] = new Application2(slotTable, policy, flaggedToken);
          this.applications[i].setSlotId(tokenState.slotId);
          // Keys are bound last, after the slot id is set, so the token receives this
          // application's table and policy.
          this.applications[i].bindKeys(this.keys[i]);
        } 
      } 
    } finally {
      // Runs even when an exception escapes the loop. Without a usable slot-2 application, the
      // references are dropped, but the key arrays are not zeroed.
      if (!hasUsableApplication())
        clearAll(); 
    } 
  }
  
  @Override
  public void setTime(long millis) {
    // Division truncates, so 1500 ms becomes 1 s. A value from 1 to 999 ms is raised to 1 so it
    // does not read as 0.
    long seconds = millis / 1000L;
    if (millis > 0L && millis < 1000L)
      seconds = 1L; 
    // Time-aware tokens receive the raw milliseconds. A null entry in applications is skipped.
    if (this.applications != null)
      for (Application2 application : this.applications) {
        if (application != null && application.getToken() instanceof TimeAwareToken)
          ((TimeAwareToken)application.getToken()).setTime(millis); 
      }  
    // The listener fires only when the whole-second value changes, and its exceptions are
    // swallowed.
    if (seconds != this.timeSeconds) {
      this.timeSeconds = seconds;
      if (this.listener != null)
        try {
          this.listener.handle(this);
        } catch (Exception exception) {
          if (AppConstants.sdkEnabled)
            exception.getMessage(); 
        }  
    } 
  }
  
  public SxsToken(ObjectInput input) throws IOException, ClassNotFoundException {
    super(input);
    // Once the superclass has read its part of the stream, the lock data follows in the same
    // stream and is restored through loadState.
    newLockData().readExternal(input);
  }
  
  @Override
  public DestroyableChars loadKey(String challenge) { return loadKeyByName(challenge, 3); }
  
  @Override
  public DestroyableChars loadKeyByName(String challenge, int slotId) {
    String message;
    try {
      int index = findApplicationIndex(slotId);
      if (index >= 0)
        return this.applications[index].generateForChallenge(challenge); 
      message = "No such application (MAC)";
    } catch (Exception exception) {
      if (AppConstants.sdkEnabled)
        exception.getMessage(); 
      message = "Invalid challenge for chall/resp function, challenge length = " + challenge.length();
    } 
    throw new RuntimeException(message);
  }
  
  @Override
  public DestroyableChars loadDefaultKey() { return loadDefaultKeyAt(1); }
  
  @Override
  public DestroyableChars loadDefaultKeyAt(int slotId) {
    DestroyableChars result = null;
    int index = findApplicationIndex(slotId);
    if (index < 0)
      throw new IllegalArgumentException("No such application (OTP)"); 
    int otpType = otpTypeOf(((FlaggedToken)this.applications[index].getToken()).getFlags());
    // Time type uses the current date. Event type uses eventCount and then increments it before
    // notifying the listener, so 5 produces the response for 5 and the saved counter is 6.
    if (otpType == 1) {
      result = this.applications[index].generateForDate(new Date());
    } else if (otpType == 2) {
      result = this.applications[index].generateForCounter(this.eventCount++);
      if (this.listener != null)
        try {
          this.listener.handle(this);
        } catch (Exception exception) {
          if (AppConstants.sdkEnabled)
            exception.getMessage(); 
        }  
    } 
    return result;
  }
  
  @Override
  public DestroyableChars loadNamedKey(String challenge) { return loadKeyByAlias(challenge, 2); }
  
  @Override
  public DestroyableChars loadKeyByAlias(String challenge, int slotId) {
    String message;
    try {
      int index = findApplicationIndex(slotId);
      if (index >= 0)
        return this.applications[index].generateForChallenge(challenge); 
      message = "No such application (CHHALENGE/RESPONSE)";
    } catch (Exception exception) {
      if (AppConstants.sdkEnabled)
        exception.getMessage(); 
      message = "Invalid challenge for chall/resp function, challenge length = " + challenge.length();
    } 
    throw new RuntimeException(message);
  }
  
  @Override
  public Externalizable newLockData() { return new Externalizable() {
      @Override
      public void readExternal(ObjectInput input) throws IOException {
        boolean debug = AppConstants.sdkEnabled;
        ChallengeBundle challengeBundle = new ChallengeBundle(null, null);
        challengeBundle.readExternal(input);
        SxsToken.restoreState(SxsToken.this, challengeBundle);
        if (debug)
          toString(); 
      }
      
      @Override
      public void writeExternal(ObjectOutput output) throws IOException {
        boolean debug = AppConstants.sdkEnabled;
        (SxsToken.captureState(SxsToken.this)).writeExternal(output);
        if (debug)
          toString(); 
      }
    }; }
  
  @Override
  public int getTimeout() { return 16; }
  
  /**
   * The attempts count comes from the extra of slot 0 of the slot-3 application.
   */
  @Override
  public int getAttempts() { return getSlotExtra(3); }
  
  @Override
  public int getMaxAttempts() { return getMaxRetries(3); }
  
  @Override
  public int getMaxRetries(int slotId) {
    int index = findApplicationIndex(slotId);
    if (index < 0)
      throw new RuntimeException("No such application (MAC)"); 
    return this.applications[index].getSlotTable().getAttribute(0);
  }
  
  @Override
  public String getKeyAlias() { return this.tokenId; }
  
  @Override
  public Externalizable newUnlockData() { return new Externalizable() {
      @Override
      public void readExternal(ObjectInput input) throws IOException {
        input.readInt();
        SxsToken.setEventCount(SxsToken.this, input.readLong());
        try {
          SxsToken.setTimeSeconds(SxsToken.this, input.readLong());
        } catch (Throwable throwable) {
          SxsToken.setTimeSeconds(SxsToken.this, 0L);
        } 
        if (AppConstants.sdkEnabled)
          toString(); 
      }
      
      @Override
      public void writeExternal(ObjectOutput output) throws IOException {
        boolean debug = AppConstants.sdkEnabled;
        output.writeInt(1);
        output.writeLong(SxsToken.getEventCount(SxsToken.this));
        output.writeLong(SxsToken.getTimeSeconds(SxsToken.this));
        if (debug)
          toString(); 
      }
    }; }
  
  /**
   * Null entries are skipped, as in checkUnlocked. Old key arrays are
   * zeroed once replaced. lockKey is zeroed at the end. Always returns true.
   */
  @Override
  public boolean checkLocked(byte[] lockKey) {
    // applications must be at least as long as keys, since both arrays are indexed by the same i.
    KeyMaterial[] keys = this.keys;
    Application2[] applications = this.applications;
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == null || applications[i] == null)
        continue; 
      boolean debug = AppConstants.sdkEnabled;
      if (debug)
        (new StringBuilder()).append("aDES key ").append(i).append(" before encrypt ").append(HexUtil.toHex(keys[i].desKey)); 
      byte[] oldKey = keys[i].desKey;
      // Each key becomes its 3DES encryption under lockKey, and the same is done for the
      // triple-DES key when it is present.
      keys[i].desKey = CryptoUtils.encrypt3Des(lockKey, keys[i].desKey);
      Arrays.fill(oldKey, (byte)0);
      if (debug)
        (new StringBuilder()).append("aDES key ").append(i).append(" after encrypt ").append(HexUtil.toHex(keys[i].desKey)); 
      if (keys[i].tripleDesKey != null) {
        if (debug)
          (new StringBuilder()).append("TripleDES key ").append(i).append(" before encrypt ").append(HexUtil.toHex(keys[i].tripleDesKey)); 
        byte[] oldTripleKey = keys[i].tripleDesKey;
        keys[i].tripleDesKey = CryptoUtils.encrypt3Des(lockKey, keys[i].tripleDesKey);
        Arrays.fill(oldTripleKey, (byte)0);
        if (debug)
          (new StringBuilder()).append("TripleDES key ").append(i).append(" after encrypt ").append(HexUtil.toHex(keys[i].tripleDesKey)); 
      } 
      // The application is rebound to the same KeyMaterial object after its arrays are replaced.
      applications[i].bindKeys(keys[i]);
    } 
    Arrays.fill(lockKey, (byte)0);
    return true;
  }
  
  @Override
  public void reset() {
    // Every entry in keys must be non-null here, since each one is cleared without a check.
    for (KeyMaterial keyMaterial : this.keys)
      keyMaterial.clear(); 
  }
  
  @Override
  public String toString() {
    // With debug on, the output lists each application's slot id, key bytes in hex, triple-DES
    // presence and lastTime; otherwise it falls back to the superclass.
    boolean debug = AppConstants.sdkEnabled;
    if (debug) {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("SxSToken\n");
      stringBuffer.append("TokenID " + this.tokenId + "\n");
      stringBuffer.append("Otp event count " + this.eventCount + "\n");
      for (int i = 0; i < ObjectSerializer.count(this.applications); i++) {
        stringBuffer.append("Slot" + i + "\n");
        stringBuffer.append(this.applications[i].getSlotId() + "\n");
        stringBuffer.append(HexUtil.toHex(this.keys[i].desKey) + "\n");
        stringBuffer.append(HexUtil.toHex(this.keys[i].tripleDesKey) + "\n");
        stringBuffer.append(this.keys[i].hasTripleDes + "\n");
        stringBuffer.append(this.keys[i].lastTime + "\n");
      } 
      return stringBuffer.toString();
    } 
    return super.toString();
  }
  
  @Override
  public void setListener(TokenHandler listener) { this.listener = listener; }
  
  @Override
  public boolean checkUnlocked(byte[] unlockKey) {
    KeyMaterial[] keys = this.keys;
    Application2[] applications = this.applications;
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] != null && applications[i] != null) {
        boolean debug = AppConstants.sdkEnabled;
        if (debug)
          (new StringBuilder()).append("aDES key ").append(i).append(" before decrypt ").append(HexUtil.toHex(keys[i].desKey)); 
        byte[] oldKey = keys[i].desKey;
        keys[i].desKey = CryptoUtils.decrypt3Des(unlockKey, keys[i].desKey);
        Arrays.fill(oldKey, (byte)0);
        if (debug)
          (new StringBuilder()).append("aDES key ").append(i).append(" after decrypt ").append(HexUtil.toHex(keys[i].desKey)); 
        if (keys[i].tripleDesKey != null) {
          if (debug)
            (new StringBuilder()).append("TripleDES key ").append(i).append(" before decrypt ").append(HexUtil.toHex(keys[i].tripleDesKey)); 
          byte[] oldTripleKey = keys[i].tripleDesKey;
          keys[i].tripleDesKey = CryptoUtils.decrypt3Des(unlockKey, keys[i].tripleDesKey);
          Arrays.fill(oldTripleKey, (byte)0);
          if (debug)
            (new StringBuilder()).append("TripleDES key ").append(i).append(" after decrypt ").append(HexUtil.toHex(keys[i].tripleDesKey)); 
        } 
        applications[i].bindKeys(keys[i]);
      } 
    } 
    Arrays.fill(unlockKey, (byte)0);
    return true;
  }
  
  /**
   * These static accessors are used by the lock and unlock data handlers; each setter returns the
   * value it stored.
   */
  public static ChallengeBundle captureState(SxsToken token) { return token.buildState(); }
  
  public static void restoreState(SxsToken token, ChallengeBundle challengeBundle) { token.loadState(challengeBundle); }
  
  public static long setEventCount(SxsToken token, long eventCount) {
    token.eventCount = eventCount;
    return eventCount;
  }
  
  public static long getEventCount(SxsToken token) { return token.eventCount; }
  
  public static long getTimeSeconds(SxsToken token) { return token.timeSeconds; }
  
  public static long setTimeSeconds(SxsToken token, long timeSeconds) {
    token.timeSeconds = timeSeconds;
    return timeSeconds;
  }
}
